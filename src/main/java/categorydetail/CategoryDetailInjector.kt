package categorydetail

/** What the fragment component implements for the tool category page. */
interface CategoryDetailInjector
