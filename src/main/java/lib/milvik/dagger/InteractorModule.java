/*
 * Empty Dagger module; the InteractorModule factories only null-check its instance.
 */
package lib.milvik.dagger;

import dagger.Module;

@Module
public class InteractorModule {
}
