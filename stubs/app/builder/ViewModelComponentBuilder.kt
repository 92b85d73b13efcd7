// Stand-in for the view model component builder Hilt generates; see stubs/builders.
package app.builder

typealias ViewModelComponentBuilder = builders.ComponentBuilder
