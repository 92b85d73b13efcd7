package nav

typealias NavigationHelper = app.navigation.NavigationHelper
