/*
 * One ListAdapter serves two lists: the constructor taking a PackageSelectListener sets kind 0 for
 * paywall packages, and the one taking an answer function sets kind 1 for survey answers, each
 * with its matching diff callback. Because kind is fixed per adapter, all rows share one view
 * type, and both create and bind branch on kind rather than viewType. Each bound row gets a
 * PaywallItemClickListener, which casts callback back to the type chosen by the constructor and
 * reports the tap: a package by its index in currentList, an answer as the item itself.
 */
package app.paywall.subscriptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.survey.Answer
import app.survey.AnswerDiffCallback
import app.survey.AnswerViewHolder
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.ItemAnswerBinding
import databinding.ItemPackageBinding
import util.IntentHelper

/**
 * Kind 0 shows paywall packages, kind 1 shows survey answers.
 */
class PaywallItemAdapter private constructor(
  val kind: Int,
  val callback: Any,
  diffCallback: DiffUtil.ItemCallback<Any>,
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

  @Suppress("UNCHECKED_CAST")
  constructor(
    onClickListener: PackageSelectListener,
  ) : this(
    kind = 0,
    callback = onClickListener,
    diffCallback = PaywallItemCallback.packageCallback as DiffUtil.ItemCallback<Any>,
  )

  @Suppress("UNCHECKED_CAST")
  constructor(
    answerSelectListener: (Answer) -> Unit,
  ) : this(
    kind = 1,
    callback = answerSelectListener,
    diffCallback = AnswerDiffCallback.instance as DiffUtil.ItemCallback<Any>
  )

  /**
   * Inflates and validates the row layout for this adapter's kind; as elsewhere, missingId is set
   * before each lookup so that the thrown message names the first missing child.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    when (kind) {
      0 -> {
        val view = LayoutInflater.from(parent.context).inflate(2131558512, parent, false)
        // Id reported when a required child view is missing
        var missingId = 2131361969
        val benefitCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131361969)
        if (benefitCard != null) {
          missingId = 2131362514
          val benefit = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362514)
          if (benefit != null) {
            missingId = 2131362515
            val description = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362515)
            if (description != null) {
              missingId = 2131362522
              val name = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362522)
              if (name != null) {
                missingId = 2131362548
                val price = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362548)
                if (price != null) {
                  missingId = 2131362603
                  val relativePricePeriodText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362603)
                  if (relativePricePeriodText != null) {
                    missingId = 2131362604
                    val relativePrice = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362604)
                    if (relativePrice != null) {
                      // All seven children were found; the root must be a MaterialCardView, and it
                      // is also the card whose stroke is recolored on bind.
                      return PackageViewHolder(
                        adapter = this,
                        binding = ItemPackageBinding(
                          view as MaterialCardView,
                          benefitCard,
                          benefit,
                          description,
                          name,
                          price,
                          relativePricePeriodText,
                          relativePrice,
                        ),
                      )
                    }
                  }
                }
              }
            }
          }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
      }

      else -> {
        val view = LayoutInflater.from(parent.context).inflate(2131558505, parent, false)
        // Id reported when a required child view is missing
        var missingId = 2131362013
        val itemChecked = ViewBindings.findChildViewById<MaterialCheckBox>(view, 2131362013)
        if (itemChecked != null) {
          missingId = 2131362092
          val description = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362092)
          if (description != null) {
            // Answer rows wrap the card, the checkbox and the description text, and the holder
            // keeps this adapter so that bind can build click listeners against it.
            return AnswerViewHolder(
              adapter = this,
              binding = ItemAnswerBinding(view as MaterialCardView, itemChecked, description, 2),
            )
          }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
      }
    }

  }

  /**
   * Binds by kind; each branch casts the holder and the item to the types its create branch and
   * diff callback produce, so an item of the other kind throws ClassCastException.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (kind) {
      0 -> {
        holder as PackageViewHolder

        @Suppress("UNCHECKED_CAST")
        val item = getItem(position) as PackageUiModel

        with(holder) {
          with(binding) {
            benefit.text = item.benefit
            description.text = item.description
            name.text = item.name
            price.text = item.price

            // The period label's text and visibility are both set on every bind, so a recycled
            // view does not keep the previous row's label state.
            relativePricePeriodText.apply {
              setText(item.relativePackagePeriodStrRes)
              visibility = if (item.relativePeriodIsVisible) View.VISIBLE else View.GONE
            }


            relativePrice.text = item.relativePrice

            // Both branches set the stroke, the benefit card background and the benefit text
            // color, so a recycled row never keeps the colors of its previous selection state.
            if (item.isSelected) {
              val cardColor = IntentHelper.resolveColor(context, 2130968873)
              val textColor = IntentHelper.resolveColor(context, 2130968855)
              this.paywallItem.apply {
                strokeColor = cardColor
              }
              this.benefitCard.setCardBackgroundColor(cardColor)
              this.benefit.setTextColor(textColor)
            } else {
              val cardColor = IntentHelper.resolveColor(context, 2130968872)
              val textColor = IntentHelper.resolveColor(context, 2130968856)
              this.paywallItem.apply {
                strokeColor = cardColor
              }
              this.benefitCard.setCardBackgroundColor(cardColor)
              this.benefit.setTextColor(textColor)

            }
          }

          // A new listener is attached on every bind and replaces the old one, so a tap reports
          // the item currently bound to this row.
          adapter.apply {
            binding.paywallItem.setOnClickListener(
              PaywallItemClickListener(this, item, 2)
            )
          }
        }

      }

      else -> {
        holder as AnswerViewHolder

        @Suppress("UNCHECKED_CAST")
        val item = getItem(position) as Answer

        with(holder) {
          with(binding) {
            (secondView as MaterialTextView).setText(item.descriptionStringResId)
            val isSelected = item.isSelected
            (firstView as MaterialCheckBox).isChecked = isSelected
            (container as MaterialCardView).apply {
              // The tap only reports the Answer; the checkbox and background change only when a
              // list with a different isSelected is bound.
              setOnClickListener(
                PaywallItemClickListener(
                  adapter = adapter,
                  item = item,
                  kind = 3
                )
              )
              val context = context
              // Both branches set the background color, so a recycled card is always repainted for
              // its current selection.
              if (isSelected) {
                setCardBackgroundColor(IntentHelper.resolveColor(context, 2130968891))
              } else {
                setCardBackgroundColor(IntentHelper.resolveColor(context, 2130968892))
              }
            }
          }
        }
      }

    }

  }
}

/** A package is picked by its position in the list. */
fun interface PackageSelectListener {
    fun onPackageSelected(index: Int)
}

/**
 * A tap on a row of PaywallItemAdapter: kind 2 a package (PackageUiModel), kind 3 a survey answer.
 * The adapter's callback is told which row it was.
 */
class PaywallItemClickListener(
    val adapter: PaywallItemAdapter,
    val item: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * The callback type that is cast depends on kind; kind 2 with an answer adapter, or kind 3
     * with a package adapter, throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            // indexOf uses the data-class equals of PackageUiModel and finds the first equal item;
            // it returns -1 if currentList no longer holds an equal item.
            2 -> (adapter.callback as PackageSelectListener).onPackageSelected(adapter.currentList.indexOf(item))
            else -> (adapter.callback as (Answer) -> Unit).invoke(item as Answer)
        }
    }
}
