package standin;

/** The backend stand-in's app-init call (languages, country meta, app-update codes). */
final class AppInitCalls {
    private AppInitCalls() {
    }

    static void install(BackendServer server) {
        // Filled in by the start issue.
    }
}
