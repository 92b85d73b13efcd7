package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.FragmentGenerateBinding

/** Default [FragmentGenerateBinding] inflater. */
object FragmentGenerateBindingInflater : ((LayoutInflater, ViewGroup?, Boolean) -> FragmentGenerateBinding) by FragmentGenerateBinding::inflate
