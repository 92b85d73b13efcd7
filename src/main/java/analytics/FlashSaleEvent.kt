/*
 * Placement event with fixed flash sale names; toString shows only className.
 */
package analytics

data class FlashSaleEvent(override val className: String) : PlacementEvent(
    "paywall_flash_sale_placement",
    "paywall_flash_sale"
) {
    override fun toString(): String = "FlashSale(className=$className)"
}
