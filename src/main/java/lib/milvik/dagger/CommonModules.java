/*
 * Empty Dagger module; its factories only require an instance to be non-null.
 */
package lib.milvik.dagger;

import dagger.Module;

@Module
public class CommonModules {
}
