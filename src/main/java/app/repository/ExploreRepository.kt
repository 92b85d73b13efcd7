/*
 * Keeps the remote prompt catalog in memory for the life of the instance. getPrompts is the path
 * callers take: while prompts is empty it goes through fetchPrompts, which calls
 * remoteSource.loadCatalog and, on success, adds the loaded VideoData items to prompts. Once the
 * list holds anything, later calls return it with no remote request. The Result of loadCatalog is
 * handed back as it came, so a failure reaches the caller of getPrompts and leaves the list empty,
 * which means the next getPrompts call tries the remote source again.
 */
package app.repository

import app.api.scalars.RemoteRepository
import caldaza.model.VideoData

/**
 * The cache belongs to this instance, and getPrompts hands out that very list. Every caller
 * sharing one repository therefore sees one cache, including any items added after it first read
 * the list.
 */
class ExploreRepository(
    val remoteSource: RemoteRepository,
) {
    /**
     * Filled only by fetchPrompts. An empty list means nothing has loaded yet or the remote
     * catalog came back empty, and in either case getPrompts fetches again.
     */
    val prompts = ArrayList<VideoData>()

    /**
     * Fixed set of 20 prompts, kept apart from the remote cache in prompts.
     */
    val defaultPrompts = listOf(
        "Oil painting of a bustling harbor town, with fishing boats, seagulls, and a lighthouse in the background, high contrast, dramatic lighting, heavily textured brushstrokes",
        "Giant fruit and vegetable parade, with various different fruits and vegetables marching down a city street, colorful, detailed, stylized, absurd, fun, vivid, delicious, overhead view, centralized, wide angled",
        "Wise wizard, long beard and mysterious tome, standing in dimly lit library, wise, detailed, high detail, portrait",
        "A jungle city, with vines and roots serving as roads and buildings made of leaves, colorful, detailed, natural, tropical",
        "Towering robot statue in a desolate wasteland, with dust storms and abandoned vehicles in the distance, mechanical, dystopian, high detail, post-apocalyptic landscape",
        "Bronze statue of a philosopher, with a wise expression, long beard, and a tome, highly detailed, soft lighting, introspective gaze",
        "Acrylic painting of a futuristic city, with neon lights, advanced technology, and flying cars, bold brushstrokes, high-contrast, highly stylized",
        "Chocolate cake with rich, fudgy frosting and perfectly layered cake, garnished with fresh berries and drizzled with melted chocolate, decadent, sweet, high detail, food photography",
        "Wooden sculpture of a tree, with intricate branches, textured bark, and a strong trunk, highly detailed, natural lighting, grounding presence",
        "Sizzling hot sirloin steak with a perfect crust, seared to perfection and topped with herbs and spices, served with a side of roasted vegetables and mashed potatoes, juicy, delicious, high detail",
        "Bronze statue of a king, with regal attire, a crown, and a stern expression, highly detailed, dramatic lighting, commanding presence",
        "Giant caterpillar riding a bicycle, surreal, absurd, whimsical, stylized, detailed, vivid, high resolution, centralized, overhead view, colorful, fun",
        "Radiant nebula, star clusters and gas clouds shining brightly, celestial, otherworldly, abstract, space art",
        "Contemporary living room with large windows overlooking a cityscape, neutral color palette, minimalistic design, sleek modern furniture, gallery wall of abstract art, warm lighting, high detail, open floor plan",
        "Futuristic flying car with smooth lines, shot in a low light high contrast studio setting, science fiction, cutting edge, high detail, moody atmosphere",
        "Rustic kitchen with exposed brick wall, reclaimed wood cabinetry, large farmhouse sink, industrial lighting fixtures, antique baking tools on open shelving, cast iron cookware, vintage accents, warm and inviting, detailed textures",
        "The stunning Taj Mahal, set against a backdrop of lush greenery, historic, high detail, landmark",
        "Wooden sculpture of a majestic animal, with intricate carving, textured fur, and piercing eyes, highly detailed, natural lighting, raw and powerful",
        "Hypnotic vortex of swirling colors, intense, detailed, abstract, digital art",
        "Ethereal aurora borealis over a snowy mountain range, with a full moon shining in the background, mystical, peaceful, serene, winter landscape, high detail"
    )

    /**
     * Appends to the cache without clearing it. On failure the cache is left unchanged.
     */
    suspend fun fetchPrompts() = remoteSource.loadCatalog().onSuccess {
        // Each successful call adds the whole catalog again, so a direct call made after the list
        // is filled duplicates it. For example, a catalog of 30 items loaded twice leaves 60
        // entries. getPrompts calls this only while the list is still empty.
        prompts.addAll(it)
    }

    // Serves the cached prompts once they have been loaded
    suspend fun getPrompts() = when (prompts.isNotEmpty()) {
        // Returns the cached list itself, not a copy, so later additions are visible to earlier
        // callers.
        true -> Result.success(prompts)
        else -> fetchPrompts()
    }
}
