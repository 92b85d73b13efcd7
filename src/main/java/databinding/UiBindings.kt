// The screens import these bindings from databinding; they are the shared bindings of app.ui.binding.
package databinding

typealias ActivityCropBinding = app.ui.binding.ActivityCropBinding
typealias FeedOptionsBinding = app.ui.binding.FeedOptionsBinding
typealias GetUserNameBinding = app.ui.binding.GetUserNameBinding
typealias ItemAnswerBinding = app.ui.binding.ItemAnswerBinding
typealias LegalBinding = app.ui.binding.LegalBinding
typealias SettingsBinding = app.ui.binding.SettingsBinding
typealias SettingsSectionBinding = app.ui.binding.SettingsSectionBinding
typealias SettingsSwitchBinding = app.ui.binding.SettingsSwitchBinding
