package app.misc

/**
 * Common base of the app's repository objects (MineRepo, VideoRepo, StatusRepo, MainRepo, AdRepo).
 * It holds no state; the repositories keep their own.
 */
abstract class Placeholder
