package R7

/** What the activity component implements for the crop screen. */
interface CropActivityInjector
