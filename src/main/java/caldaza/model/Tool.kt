/*
 * Describes one tool: its category, layout type, featured placement, media URLs, cost and the crop
 * presets it can output.
 */
package caldaza.model

import app.crop.CropPreset

/**
 * supportedOutputRatios is a mutable ArrayList, so its contents can change after the Tool is
 * built.
 */
public data class Tool(
    public final val id: String,
    public final val categoryId: String,
    public final val name: String,
    public final val type: ImageLayout,
    public final val isFeatured: Boolean,
    public final val featuredOrder: Int,
    public final val videoUrl: String,
    public final val animatedImageUrl: String,
    public final val thumbnailUrl: String,
    // Every tool costs the same fixed amount.
    public final val cost: Int = 10,
    public final val supportedOutputRatios: ArrayList<CropPreset>,
)
