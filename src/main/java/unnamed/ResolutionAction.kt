package unnamed

/**
 * What a batch resolution does with a contact pair: merge the incoming contact into the existing
 * one, replace the existing one, delete the existing one, or leave both.
 */
enum class ResolutionAction {
    MERGE,
    REPLACE,
    DELETE,
    SKIP
}
