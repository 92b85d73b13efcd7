package ui.studio.categorydetail

/** What the DI's view component implements for a studio category's page. */
interface CategoryDetailInjector
