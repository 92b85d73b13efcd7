/*
 * Holds the flash-sale offer's texts, benefit list, prices and countdown length, with value
 * equality written by hand: two instances are equal when all seven fields are equal.
 */
package app.paywall.flashsale

class PaywallFlashSaleData(
    val offerBenefits: List<String>,
    val offerAmount: String,
    val offerTitle: String,
    val offerDescription: String,
    val totalCountDownTimeInMillis: Long,
    val oldPrice: String,
    val discountedPrice: String
) {
    /**
     * Compares fields in declaration order and stops at the first difference; the benefit lists
     * must match element by element in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaywallFlashSaleData) return false

        if (offerBenefits != other.offerBenefits) return false
        if (offerAmount != other.offerAmount) return false
        if (offerTitle != other.offerTitle) return false
        if (offerDescription != other.offerDescription) return false
        if (totalCountDownTimeInMillis != other.totalCountDownTimeInMillis) return false
        if (oldPrice != other.oldPrice) return false
        if (discountedPrice != other.discountedPrice) return false

        return true
    }

    /**
     * Folds the same seven fields with multiplier 31, so equal objects hash equally; a new field
     * must be added to equals, hashCode and toString together.
     */
    override fun hashCode(): Int {
        var result = offerBenefits.hashCode()
        result = 31 * result + offerAmount.hashCode()
        result = 31 * result + offerTitle.hashCode()
        result = 31 * result + offerDescription.hashCode()
        // Long.hashCode mixes the high and low 32 bits, so countdowns differing only above bit 31
        // still change the hash.
        result = 31 * result + totalCountDownTimeInMillis.hashCode()
        result = 31 * result + oldPrice.hashCode()
        result = 31 * result + discountedPrice.hashCode()
        return result
    }

    /**
     * Unlike a data class, the class has no copy or componentN, so changing a value means building
     * a new instance.
     */
    override fun toString(): String {
        return "PaywallFlashSaleData(" +
                "offerBenefits=$offerBenefits, " +
                "offerAmount=$offerAmount, " +
                "offerTitle=$offerTitle, " +
                "offerDescription=$offerDescription, " +
                "totalCountDownTimeInMillis=$totalCountDownTimeInMillis, " +
                "oldPrice=$oldPrice, " +
                "discountedPrice=$discountedPrice" +
                ")"
    }

}
