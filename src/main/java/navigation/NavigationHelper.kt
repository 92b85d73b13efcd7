package navigation

typealias NavigationHelper = app.navigation.NavigationHelper
