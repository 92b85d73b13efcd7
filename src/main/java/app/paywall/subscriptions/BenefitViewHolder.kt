/*
 * Holds a benefit row's FragmentBinding and uses its root, cast to ConstraintLayout, as the item
 * view.
 */
package app.paywall.subscriptions

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.FragmentBinding

class BenefitViewHolder(val binding: FragmentBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
