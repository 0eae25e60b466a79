package listener

/**
 * A host screen of the detail pages' tabs that wants to hear from them.
 */
interface DetailCallback
