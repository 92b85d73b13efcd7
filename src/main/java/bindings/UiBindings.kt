// The sheets import these bindings from bindings; they are the shared bindings of app.ui.binding.
package bindings

typealias FeedOptionsBinding = app.ui.binding.FeedOptionsBinding
typealias GetUserNameBinding = app.ui.binding.GetUserNameBinding
typealias ItemAnswerBinding = app.ui.binding.ItemAnswerBinding
