package app.crop

/** What the activity component implements for the crop screen. */
interface CropActivityInjector
