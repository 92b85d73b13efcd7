/*
 * Turns the app's own request and model types into GraphQL queries and mutations, sends them
 * through the single ApiClient, and maps the response data back into app models such as
 * GenerateResult, VideoData, ToolCategory and Membership. Each method builds one operation, hands
 * it to remoteClient.query or mutate, and maps only the success branch of the returned Result, so
 * client failures reach callers unchanged. Optional inputs become Optional.Present when set and
 * Optional.Absent when null, so unset fields are left out of the request rather than sent as null.
 * Generation enters through submitVideo, which picks one of three mutation paths by mode, and
 * retrieveStatus and loadLibrary then read progress and finished videos by id. The client is the
 * only state the class holds.
 */
package app.api.scalars

import app.crop.CropPreset
import app.graphql.AnonymousLoginMutation
import app.graphql.DeleteVideoFromLibraryMutation
import app.graphql.EmailLoginMutation
import app.graphql.FlagVideoMutation
import app.graphql.GenerateImageToVideoMutation
import app.graphql.GenerateTextToVideoMutation
import app.graphql.GenerateToolImageToVideoMutation
import app.graphql.GetCategoriesData
import app.graphql.GetExplorePageData
import app.graphql.GetExplorePageQuery
import app.graphql.GetGenerateStatusQuery
import app.graphql.GetGeneratedVideosQuery
import app.graphql.GetPredictStatusData
import app.graphql.GetStudioCategoriesQuery
import app.graphql.GetUserData
import app.graphql.GetUserQuery
import app.graphql.GetUserVideosData
import app.graphql.Img2VideoData
import app.graphql.LoginData
import app.graphql.PredictData
import app.graphql.ToolPredictData
import app.graphql.UsePromoMutation
import app.graphql.UserLoginData
import app.graphql.type.AspectRatio
import app.graphql.type.FeedStatus
import app.graphql.type.ImageType
import app.graphql.type.ItemKind
import app.graphql.type.ResultStatus
import app.graphql.type.VideoQuality
import app.graphql.type.VideoSeconds
import app.mapper.toVideoStatus
import app.upload.asUpload
import caldaza.model.GenerateRequest
import caldaza.model.GenerateResult
import caldaza.model.GenerationMode
import caldaza.model.ImageLayout
import caldaza.model.Membership
import caldaza.model.Progress
import caldaza.model.PublishState
import caldaza.model.Tool
import caldaza.model.ToolCategory
import caldaza.model.VideoAspectRatio
import caldaza.model.VideoData
import caldaza.model.VideoStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.apollographql.apollo.api.Optional

class RemoteRepository(
    private val remoteClient: ApiClient
) {
    /**
     * A null fcmId sends Optional.Absent in place of a token. The result holds the session token from the
     * login payload.
     */
    suspend fun authenticate(rcUserId: String, fcmId: String?): Result<String> {
        val mutation = AnonymousLoginMutation(
            rcUserId = rcUserId,
            fcmId = if (fcmId != null) Optional.Present(fcmId) else Optional.Absent
        )
        return remoteClient.mutate(mutation).map {
            it.userLogin.token
        }
    }

    /**
     * The result carries whatever data the mutation returns, typed as Any?, so callers can only
     * tell success from failure.
     */
    suspend fun deleteVideoFromLibrary(videoId: String): Result<Any?> =
        remoteClient.mutate(DeleteVideoFromLibraryMutation(videoId))

    suspend fun login(email: String, password: String): Result<String> {
        // fold turns a successful response whose login field is null into a failure carrying a
        // NullPointerException, so a success here always holds a token; failures from the client
        // are passed on as they are.
        return remoteClient.mutate(EmailLoginMutation(email, Optional.Present(password))).fold(
            onSuccess = {
                val login = it.login
                if (login == null) Result.failure(NullPointerException("Login response is null"))
                else Result.success(login.token)
            },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Flags the video by id; as with deleteVideoFromLibrary, only success or failure matters to
     * callers.
     */
    suspend fun reportInappropriate(videoId: String): Result<Any?> =
        remoteClient.mutate(FlagVideoMutation(videoId))

    suspend fun submitVideo(gen: GenerateRequest): Result<GenerateResult> {
        // The when covers every GenerationMode. Text goes to the text-only path, while image and
        // tool image both upload a file.
        return when (gen.mode) {
            GenerationMode.TEXT_TO_VIDEO -> generateFromText(gen)
            GenerationMode.IMAGE_TO_VIDEO -> generateFromImage(gen)
            GenerationMode.TOOL_IMAGE_TO_VIDEO -> generateToolPredict(gen)
        }
    }

    suspend fun generateFromImage(gen: GenerateRequest): Result<GenerateResult> {
        // This path requires gen.file; the non-null assertion throws a NullPointerException before
        // any request is built when no file is set.
        val image = gen.file!!.asUpload()
        val prompt = gen.prompt
        // Each setting is converted by looking up the enum constant whose name equals the model's
        // apiEnumValue, so a preset whose apiEnumValue is "SQUARE" becomes AspectRatio.SQUARE; a
        // null setting stays null and is sent as Optional.Absent.
        val aspectRatio = gen.cropPreset?.let { AspectRatio.valueOf(it.apiEnumValue) }
        val resolution = gen.outputResolution?.let { VideoQuality.valueOf(it.apiEnumValue) }
        val duration = gen.duration?.let { VideoSeconds.valueOf(it.apiEnumValue) }

        // The prompt is optional on this path, unlike the text path. A null status in the response
        // is read as the name "FAILED" before toVideoStatus, and videoId is null when no video
        // came back.
        return remoteClient.mutate(
            GenerateImageToVideoMutation(
                prompt = if (prompt != null) Optional.Present(prompt) else Optional.Absent,
                image = image,
                aspectRatio = if (aspectRatio != null) Optional.Present(aspectRatio) else Optional.Absent,
                resolution = if (resolution != null) Optional.Present(resolution) else Optional.Absent,
                seconds = if (duration != null) Optional.Present(duration) else Optional.Absent,
            )
        ).map { data ->
            GenerateResult(
                status = ResultStatus.valueOf(data.img2Video.status ?: "FAILED").toVideoStatus(),
                videoId = data.img2Video.video?.id
            )
        }.onFailure {
            // Report the failure before handing the result back
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    suspend fun generateFromText(config: GenerateRequest): Result<GenerateResult> {
        // Text generation requires a prompt: it is asserted non-null and passed as a plain value
        // rather than wrapped in Optional like the other settings.
        val prompt = config.prompt!!
        val aspectRatio = config.cropPreset?.let { AspectRatio.valueOf(it.apiEnumValue) }
        val resolution = config.outputResolution?.let { VideoQuality.valueOf(it.apiEnumValue) }
        val duration = config.duration?.let { VideoSeconds.valueOf(it.apiEnumValue) }

        return remoteClient.mutate(
            GenerateTextToVideoMutation(
                prompt = prompt,
                aspectRatio = if (aspectRatio != null) Optional.Present(aspectRatio) else Optional.Absent,
                resolution = if (resolution != null) Optional.Present(resolution) else Optional.Absent,
                seconds = if (duration != null) Optional.Present(duration) else Optional.Absent,
            )
        ).map { data ->
            GenerateResult(
                status = ResultStatus.valueOf(data.predict.status ?: "FAILED").toVideoStatus(),
                videoId = data.predict.video?.id
            )
        }
    }

    suspend fun generateToolPredict(config: GenerateRequest): Result<GenerateResult> {
        val file = config.file!!
        val image = file.asUpload()
        // The tool path needs both a file and a tool; requireNotNull throws
        // IllegalArgumentException when tool is null. Only the tool id and the image are sent, so
        // the request's prompt, crop preset, resolution and duration play no part here.
        val toolId = requireNotNull(config.tool).id

        return remoteClient.mutate(
            GenerateToolImageToVideoMutation(
                toolId = toolId,
                image = image
            )
        ).map { data ->
            GenerateResult(
                status = ResultStatus.valueOf(data.toolPredict.status ?: "FAILED").toVideoStatus(),
                videoId = data.toolPredict.video?.id
            )
        }.onFailure {
            // Report the failure before handing the result back
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    suspend fun loadCatalog(): Result<List<VideoData>> {
        // Every explore entry is mapped as a finished sample: status is fixed at SUCCEEDED, the
        // flagged and deleted flags are false, and the publish state is NONE. Missing url, prompt
        // or thumbnail values become empty strings.
        return remoteClient.query(GetExplorePageQuery()).map { catalog ->
            catalog.explorePages.map {
                // gif prefers webmUrl and falls back to the gif field, so it is null only when
                // both are missing.
                VideoData(
                    id = it.id,
                    url = it.url ?: "",
                    prompt = it.prompt ?: "",
                    thumbnail = it.thumbnailUrl ?: "",
                    gif = it.webmUrl ?: it.gif,
                    status = VideoStatus.SUCCEEDED,
                    aspectRatio = when (it.aspectRatio) {
                        // Known ratios map one to one by name; any other value falls to the else
                        // branch and becomes WIDESCREEN.
                        AspectRatio.FULL_SCREEN -> VideoAspectRatio.FULL_SCREEN
                        AspectRatio.PORTRAIT -> VideoAspectRatio.PORTRAIT
                        AspectRatio.SQUARE -> VideoAspectRatio.SQUARE
                        AspectRatio.TABLET -> VideoAspectRatio.TABLET
                        AspectRatio.ULTRAWIDE -> VideoAspectRatio.ULTRAWIDE
                        AspectRatio.WIDESCREEN -> VideoAspectRatio.WIDESCREEN
                        else -> VideoAspectRatio.WIDESCREEN
                    },
                    imageInput = null,
                    isFlagged = false,
                    isDeleted = false,
                    publishStatus = PublishState.NONE,
                    isGeneratedWithStudio = false
                )
            }
        }
    }

    suspend fun retrieveStatus(videoId: String): Result<Progress> {
        // videoId in the Progress is the argument passed in, not a value read from the response;
        // status and progress come straight from getPredictStatus.
        return remoteClient.query(GetGenerateStatusQuery(videoId)).map { predict ->
            Progress(
                status = predict.getPredictStatus.status.toVideoStatus(),
                progress = predict.getPredictStatus.progress,
                videoId = videoId
            )
        }
    }

    suspend fun loadLibrary(): Result<List<VideoData>> {
        // Unlike loadCatalog, each library item keeps its own status, gif is always null and the
        // aspect ratio is fixed at SQUARE. isDeleted is the inverse of isVisible, so an item the
        // server marks invisible shows as deleted.
        return remoteClient.query(GetGeneratedVideosQuery()).map { predicts ->
            predicts.getUserVideos.map {
                // isGeneratedWithStudio is true only for items whose kind is toolPredict, the kind
                // produced by the tool generation path.
                VideoData(
                    id = it.id,
                    url = it.url ?: "",
                    prompt = it.prompt ?: "",
                    thumbnail = it.thumbnailUrl ?: "",
                    gif = null,
                    status = it.status.toVideoStatus(),
                    aspectRatio = VideoAspectRatio.SQUARE,
                    imageInput = it.inputImageUrl,
                    isFlagged = it.flagged,
                    isDeleted = !it.isVisible,
                    publishStatus = when (it.feed?.status) {
                        // A null feed status, which includes a missing feed, maps to UNPUBLISHED,
                        // while an unrecognised UNKNOWN__ status maps to NONE, so the two cases
                        // stay distinct.
                        FeedStatus.PUBLISHED -> PublishState.PUBLISHED
                        FeedStatus.WAITING_APPROVAL -> PublishState.WAITING_APPROVAL
                        FeedStatus.REJECTED -> PublishState.REJECTED
                        FeedStatus.UNKNOWN__ -> PublishState.NONE
                        null -> PublishState.UNPUBLISHED
                    },
                    isGeneratedWithStudio = it.type == ItemKind.toolPredict
                )
            }
        }
    }

    suspend fun loadCategories(): Result<List<ToolCategory>> {
        // Categories and their tools are copied into ArrayLists. Missing names, ids and URLs
        // become empty strings, isFeatured is true only when the server sends true, and a missing
        // rowNumber gives featuredOrder -1.
        return remoteClient.query(GetStudioCategoriesQuery()).map { categories ->
            categories.getCategories.map { category ->
                ToolCategory(
                    id = category.id,
                    name = category.name ?: "",
                    tools = ArrayList(category.tools.map { tool ->
                        Tool(
                            id = tool.id,
                            categoryId = tool.categoryId ?: "",
                            name = tool.name,
                            type = when (requireNotNull(tool.imageType)) {
                                // imageType must be present: requireNotNull throws
                                // IllegalArgumentException for a tool without one.
                                ImageType.DUAL_IMAGE -> ImageLayout.DUAL_IMAGE
                                ImageType.SINGLE_IMAGE -> ImageLayout.SINGLE_IMAGE
                                ImageType.UNKNOWN__ -> TODO()
                            },
                            isFeatured = tool.isFeatured == true,
                            featuredOrder = tool.rowNumber ?: -1,
                            thumbnailUrl = tool.bannerUrl ?: "",
                            videoUrl = tool.webmUrl ?: "",
                            animatedImageUrl = tool.webpUrl ?: "",
                            supportedOutputRatios = ArrayList(tool.aspectRatios.map {
                                // Every crop tool carries the tool's own cost, or 0 when the
                                // tool has none. For example, a tool costing 5 with three ratios
                                // yields three presets at 5.
                                CropPreset(
                                    it.aspectRatioX,
                                    it.aspectRatioY,
                                    it.width,
                                    it.height,
                                    tool.cost ?: 0,
                                    "",
                                    "",
                                    it.name,
                                    ""
                                )
                            })
                        )
                    })
                )
            }
        }
    }

    suspend fun retrieveProfile(): Result<Membership> {
        val rs = remoteClient.query(GetUserQuery())
        // credits comes from totalCredit.total and eventCount from totalCredit.extra. isActive and
        // canManageSubscription both follow isPremium, so a premium user can always manage the
        // subscription.
        return rs.map { data ->
            val user = data as GetUserData
            val profile = user.userProfile
            // premiumExpiryDate is converted with toLocalDate and becomes expiresAt; a null expiry
            // leaves expiresAt null.
            val lastResetLocalDate = profile.premiumExpiryDate?.toLocalDate()
            Membership(
                credits = profile.totalCredit.total,
                eventCount = profile.totalCredit.extra,
                isActive = profile.isPremium,
                canManageSubscription = profile.isPremium,
                expiresAt = lastResetLocalDate
            )
        }
    }

    /**
     * The empty map block discards the response data, so a success carries Unit and a failure
     * passes through unchanged.
     */
    suspend fun provideFeedbackOnline(
        feedback: String,
        email: String?
    ): Result<Unit> =
        remoteClient.mutate(
            UsePromoMutation(
                code = feedback, rcUserId = Optional.Present(email)
            )
        ).map { }
}
