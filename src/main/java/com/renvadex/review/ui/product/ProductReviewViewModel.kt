/*
 * Runs the product review writing screen. It seeds LiveData state from the PhotoReviewJson
 * singleton, tracks rating, question answers, text, attached media and metadata inputs, derives
 * completion and reward states from them, and submits the result. User actions come in through the
 * public on-, set- and add- methods, which write private MutableLiveData. The MediatorLiveData
 * fields isRatingComplete, reviewConditions, isRegisterEnabled, isTextComplete and the reward
 * summary recompute whenever those sources change. The shared ReviewDraft is kept in step with
 * rating, text, answers and media so that register can hand it to ReviewUploader. Repository
 * callbacks write back into the same LiveData, and one-shot UI actions leave as Event2 values.
 */
package com.renvadex.review.ui.product

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.renvadex.review.ReviewLogger
import com.renvadex.review.data.EpgReviewWriteGuide
import com.renvadex.review.data.PhotoReviewData
import com.renvadex.review.data.ReviewDraft
import com.renvadex.review.data.ReviewExitConfirmMessage
import com.renvadex.review.data.PhotoReviewComboBoxData as ReviewQuestion
import com.renvadex.review.data.ReviewDataKt
import com.renvadex.review.dialog.PhotoReviewUploadProgressDialog
import com.renvadex.review.log.ErrorLogger
import com.renvadex.review.log.JsonLogger
import com.renvadex.review.log.ReviewLogBuilder
import com.renvadex.review.photo.PhotoReviewCallback
import com.renvadex.review.photo.PhotoReviewJson
import com.renvadex.review.repository.ReviewRepository
import com.renvadex.review.ui.Event2
import com.renvadex.review.ui.product.metadata.MetadataDates
import com.renvadex.review.ui.product.metadata.MetadataType
import com.renvadex.review.ui.product.metadata.metadataDisplayText
import com.renvadex.review.upload.ReviewUploader
import com.renvadex.review.util.CaptureDurationLong
import com.renvadex.review.util.CaptureDurationShort
import com.renvadex.review.util.CaptureException
import com.renvadex.review.util.CaptureSizeError
import com.renvadex.review.util.InvalidFormat
import com.renvadex.review.util.MediaConstraints
import com.renvadex.review.util.MediaType2
import com.renvadex.review.util.ReviewMarkerInterface as MediaValidationError
import com.renvadex.review.util.MediaValidator
import com.renvadex.review.util.TakeMediaContract
import com.renvadex.review.util.ValidationResult
import com.renvadex.review.util.toUploadData
import com.renvadex.review.util.validate
import com.renvadex.review.vo.Attachment
import com.renvadex.review.vo.OrderInfo
import com.renvadex.review.vo.Product2
import com.renvadex.review.vo.ReviewConditionItem
import com.renvadex.review.vo.ReviewUploadGuide
import com.renvadex.review.vo.Reward as Reward2
import com.renvadex.review.vo.RewardPoint
import com.renvadex.review.vo.RewardType
import com.renvadex.review.vo.EpgReviewWriteGuideMapper
import com.renvadex.review.ui.product.ValidationResult as ReviewInputResult
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * photoSource may be null and is handed unchanged to ReviewUploader.startUpload in register; the
 * repository serves the reward, display URL, upload guide and rating-save requests.
 */
class ProductReviewViewModel(
    private val reviewRepository: ReviewRepository,
    private val reviewUploader: ReviewUploader,
    private val photoSource: PhotoReviewCallback?
) :
    ViewModel() {
    /**
     * showMessage is the only writer, so validation, media exclusion and rating-save messages all
     * share this one stream, and a newer message replaces an unread one.
     */
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    /**
     * Read once from PhotoReviewJson at construction and never updated afterwards.
     */
    val reviewHeader: LiveData<String?> = MutableLiveData(PhotoReviewJson.headTitle)

    /**
     * Built once from the PhotoReviewJson product fields; nothing in this class changes it later.
     */
    val productInfo: LiveData<Product2> = MutableLiveData(
        Product2(
            PhotoReviewJson.productNo,
            PhotoReviewJson.imageUrl,
            PhotoReviewJson.productName,
            PhotoReviewJson.optionName
        )
    )

    /**
     * Only completionInfo reads this; orderNo and ordPrdSeq are converted to Long and Int here, so
     * their conversion runs as soon as the ViewModel is constructed.
     */
    private val orderInfo = OrderInfo(
        PhotoReviewJson.orderNo.toLong(),
        PhotoReviewJson.productNo,
        PhotoReviewJson.ordPrdSeq.toInt()
    )

    private val reviewInfo = MutableLiveData(PhotoReviewJson.reviewContentList)

    // The review JSON carries no session object of its own.
    val sessionInfo: LiveData<JSONObject?> = MutableLiveData(null)

    /**
     * -1 means no rating is selected; ratingText, canRegister, checkExitConfirm, saveRating and
     * isRatingUnset all treat -1 that way.
     */
    private val _rating = MutableLiveData<Int>(PhotoReviewJson.selectedIndex)
    val rating: LiveData<Int> = _rating

    /**
     * True only when a rating of 0 or more is set and every question answer is 0 or more; its
     * sources are attached in init.
     */
    val isRatingComplete = MediatorLiveData<Boolean>()

    /**
     * Maps the rating index to a title in satisfactionOptions. For example, rating 2 with five
     * options shows options[2].title, or "" if that title is null. A rating of -1, or an index
     * past the end of the list, falls through to the fixed prompt text.
     */
    val ratingText: LiveData<String> = rating.map { rating ->
        if (rating != -1) {
            val ratingTexts = PhotoReviewJson.satisfactionOptions
            if (ratingTexts.size > rating) {
                return@map ratingTexts[rating]?.title ?: ""
            }
        }
        "\ubcc4\uc810\uc744 \uc120\ud0dd\ud574 \uc8fc\uc138\uc694!"
    }

    /**
     * Holds the starting index separately, so it keeps the original value while rating changes.
     */
    val initialRating: LiveData<Int> = MutableLiveData(PhotoReviewJson.selectedIndex)

    /**
     * Nulls are filtered out here, and init builds reviewDraft.answers from the same filtered
     * list, so question index i and answers[i] refer to the same question.
     */
    val questions: LiveData<List<ReviewQuestion>> = MutableLiveData(PhotoReviewJson.evaluationAttributes.filterNotNull())

    val textGuide: LiveData<String?> = MutableLiveData(PhotoReviewJson.contentHint)

    private val _reviewText = MutableLiveData<String>(PhotoReviewJson.contentValue)
    val reviewTextLive: LiveData<String> = _reviewText

    /**
     * Recomputed on every text change; it feeds the reward summary, reviewConditions,
     * isTextComplete and, through textLength.value, isTextValid.
     */
    val textLength: LiveData<Int> = reviewTextLive.map { it.length }

    /**
     * The maximum length comes straight from PhotoReviewJson.max; nothing in this class enforces
     * it.
     */
    val textLengthLimit: LiveData<Int> = MutableLiveData(PhotoReviewJson.max)

    /**
     * Recomputed from textLength and reviewConditions in init through isTextValid.
     */
    val isTextComplete = MediatorLiveData<Boolean>()

    // 🔹 Media
    val uploadLimits: MediaConstraints = MediaConstraints(
        PhotoReviewJson.imageSizeLimit * 1024L * 1024L,
        5000L,
        PhotoReviewJson.durationSecond * 1000,
        PhotoReviewJson.durationSecond.toInt(),
        PhotoReviewJson.fileSizeMB * 1024L * 1024L,
        PhotoReviewJson.supportedExtensions?.filterNotNull() ?: emptyList()
    )
    /**
     * The uploadLimits above scale imageSizeLimit and fileSizeMB by 1024*1024 (10 becomes
     * 10,485,760 bytes) and durationSecond by 1000 into milliseconds. The validator is built with
     * those limits, and the same limits are passed again to every validate call.
     */
    private val imageValidator: MediaValidator = MediaValidator(uploadLimits)

    /**
     * Holds the raw attachment list. Type 0 counts as an image and type 1 as a video in
     * imageCount, videoCount, hasImage and hasVideo; mediaItems maps it one-to-one into display
     * copies carrying the click and remove callbacks.
     */
    private val _attachedMedia = MutableLiveData<List<PhotoReviewData>>(PhotoReviewJson.photoList.filterNotNull())

    // 클릭/삭제 콜백을 붙인 화면 표시용 목록
    private val mediaItems: LiveData<List<PhotoReviewData>> = _attachedMedia.map { list ->
        list.map { item ->
            ReviewDataKt.copyFrom(
                item.copy(onItemClick = ::onMediaItemClick, onRemoveClick = ::removeMedia),
                item
            )
        }
    }

    /**
     * remainingPhotoCount and remainingMovieCount combine these limits with min. For example, 9
     * attachments of which 2 are videos leaves min(10-9, 10-7) = 1 photo slot and min(1, 2-2) = 0
     * video slots.
     */
    val maxAttachmentCount: Int = 10
    val maxPhotoCount: Int = 10
    val maxMovieCount: Int = 2

    /**
     * Holds the reward data as parsed from the server, or null when the request fails or cannot be
     * parsed; totalRewardPoint reads it directly.
     */
    private val _rewardState = MutableLiveData<RewardPoint?>()

    /**
     * Combines the server reward with live progress. Until _rewardState has a value, text or media
     * changes leave the value null. After that, the text flag is recomputed on each length change:
     * with a condition of 50, length 49 gives false and 50 gives true, and a null condition counts
     * as 0.
     */
    private val _rewardSummary = MediatorLiveData<RewardPoint?>().apply {
        addSource(_rewardState) { reward ->
            value = reward
        }
        addSource(textLength) { length ->
            value = value?.let { summary ->
                val achieved = length >= (summary.text.achievementCondition ?: 0)
                summary.copy(text = summary.text.copy(isAchieved = achieved))
            } ?: value
        }
        // Image and video rewards are marked achieved as soon as at least one attachment of that
        // type exists.
        addSource(_attachedMedia) {
            value = value?.let { summary ->
                summary.copy(
                    image = summary.image.copy(isAchieved = imageCount > 0),
                    video = summary.video.copy(isAchieved = videoCount > 0)
                )
            } ?: value
        }
    }

    /**
     * Set only from summary.isAvailable when the reward response parses, so it stays false if the
     * request fails.
     */
    private val _rewardVisible = MutableLiveData<Boolean>(false)
    val rewardVisible: LiveData<Boolean> = _rewardVisible

    /**
     * The text, image and video slots of the summary go to three separate bindings.
     */
    val firstReward: LiveData<Reward2?> = _rewardSummary.map { it?.text }
    val secondReward: LiveData<Reward2?> = _rewardSummary.map { it?.image }
    val thirdReward: LiveData<Reward2?> = _rewardSummary.map { it?.video }

    /**
     * Consumed by isRevisit, which flips it to false on its first call.
     */
    private var isFirstLoad = true

    /**
     * A fresh Event2 is made on every summary emission, so text length and media changes also
     * re-emit the first-review point.
     */
    val firstReviewPointEvent: LiveData<Event2<Int?>> = _rewardSummary.map { Event2(it?.firstPoint) }

    /**
     * Wraps the display list, carrying its click and remove callbacks, for the attachment view.
     */
    val attachmentFileList: LiveData<Attachment> = mediaItems.map(::Attachment)

    // ===== 이벤트 =====
    private val _shotEvent = MutableLiveData<Event2<MediaType2>>()
    /**
     * Carries the media type the capture flow should use; onCaptureClicked emits it without
     * checking remaining slots.
     */
    val shotEventLive: LiveData<Event2<MediaType2>> = _shotEvent

    private val _galleryEvent = MutableLiveData<Event2<MediaType2>>()
    val galleryEventLive: LiveData<Event2<MediaType2>> = _galleryEvent

    /**
     * Recomputed through canRegister whenever rating or reviewConditions change; the sources are
     * attached in init.
     */
    val isRegisterEnabled = MediatorLiveData<Boolean>()

    private val _editImageEvent = MutableLiveData<Event2<Int>>()
    /**
     * Carries an index into currentMediaList for the image the user tapped.
     */
    val editImageEvent: LiveData<Event2<Int>> = _editImageEvent

    /**
     * register casts this to ArrayList, which holds only because the lazy initializer creates an
     * ArrayList; changing the initializer's type would break that cast.
     */
    val deletedFileIds: MutableList<String> by lazy { ArrayList<String>() }

    /**
     * Shared mutable draft. Observers in init copy rating and text into it, onAnswerSelected
     * stores answers, the media methods keep mediaList in step, and register adds the metadata
     * before upload.
     */
    val reviewDraft = ReviewDraft()

    private val _attachFileEvent = MutableLiveData<Event2<MediaType2>>()
    val attachFileEventLive: LiveData<Event2<MediaType2>> = _attachFileEvent

    private val _movieEvent = MutableLiveData<Event2<PhotoReviewData>>()
    /**
     * Carries the tapped video item itself, not an index.
     */
    val movieEventLive: LiveData<Event2<PhotoReviewData>> = _movieEvent

    private val _metadataErrorEvent = MutableLiveData<Event2<JSONArray>>()
    val metadataErrorEvent: LiveData<Event2<JSONArray>> = _metadataErrorEvent

    private val _metadataMessageEvent = MutableLiveData<Event2<String>>()
    val metadataMessageEvent: LiveData<Event2<String>> = _metadataMessageEvent

    /**
     * Once set by hasAnswerChanged it is never cleared, so later checks return true without
     * comparing again.
     */
    private var isAnswerChanged = false

    /**
     * onRegisterClicked passes this to register, which then routes success to the edit-complete
     * event.
     */
    var isEditing = false

    // 질문 번호와 선택한 답변 번호
    val onAnswerSelected: (Int, Int) -> Unit = { questionIndex, answerIndex ->
        if (reviewDraft.answers.size > questionIndex) {
            // The bounds checks only gate the click log, and the try keeps a failing lookup or log
            // call from stopping the answer from being stored below. The outer size check is what
            // protects the write.
            try {
                if ((questions.value?.size ?: 0) > questionIndex) {
                    val answerCount = questions.value?.get(questionIndex)?.items?.size ?: 0
                    if (answerCount > answerIndex) {
                        val title = questions.value?.get(questionIndex)?.title ?: ""
                        val answer = questions.value?.get(questionIndex)?.items?.get(answerIndex)?.title ?: ""
                        JsonLogger.sendClick(
                            "click.review_write_rating.question",
                            ReviewLogBuilder.create { builder ->
                                builder.addDefault()
                                builder.setContentName(title)
                                builder.setContentValue(answer)
                                builder.addQuestionType()
                            }
                        )
                    }
                }
            } catch (e: Exception) {
                ReviewLogger.error("ProductReviewViewModel", e)
            }
            // Stores the answer and then signals isRatingComplete, which rechecks that every
            // answer is 0 or more.
            reviewDraft.answers[questionIndex] = answerIndex
            _answerChangedEvent.value = Event2(Unit)
        }
    }

    private val _reviewCompleteEvent = MutableLiveData<Event2<JSONObject>>()
    val reviewCompleteEventLive: LiveData<Event2<JSONObject>> = _reviewCompleteEvent

    private val _editCompleteEvent = MutableLiveData<Event2<JSONObject>>()
    val editCompleteEventLive: LiveData<Event2<JSONObject>> = _editCompleteEvent

    private val _nextReviewEvent = MutableLiveData<Event2<JSONObject>>()
    val nextReviewEvent: LiveData<Event2<JSONObject>> = _nextReviewEvent

    private val _uploadErrorEvent = MutableLiveData<Event2<Unit>>()
    val uploadErrorEvent: LiveData<Event2<Unit>> = _uploadErrorEvent

    /**
     * Only requestAppDisplayUrl sets this; it stays null until that response arrives and whenever
     * no "APP" entry is found.
     */
    var appDisplayUrl: String? = null
        private set

    /**
     * Declared after onAnswerSelected; the lambda reads it only when invoked, not while properties
     * are initialised, so the declaration order causes no problem.
     */
    private val _answerChangedEvent = MutableLiveData<Event2<Unit>>()

    /**
     * Also used by isTextValid and by the too-short messages in onRegisterClicked and checkText,
     * so the validator and the messages report the same minimum.
     */
    private val minTextLength: Int = PhotoReviewJson.restrictCharacterLength
    private val inputValidator = ReviewTextValidator(minTextLength, 5)

    /**
     * Holds the raw metadata section, or null when PhotoReviewJson has none or it is empty;
     * sendClickLog and onRegisterClicked read its sectionTitle.
     */
    private val _metadataSection = MutableLiveData<JSONObject?>()
    val metadataSection: LiveData<JSONObject?> = _metadataSection

    /**
     * Holds a flat array of entries with id, type, value and optionally parentId. init builds it,
     * updateMetadataValue patches it in place, and register copies it into the draft.
     */
    private val _metadataValues = MutableLiveData<JSONArray>()
    val metadataValues: LiveData<JSONArray> = _metadataValues

    private val _pickerEvent = MutableLiveData<Event2<JSONObject>>()
    val pickerEvent: LiveData<Event2<JSONObject>> = _pickerEvent

    private val _selectedMetadata = MutableLiveData<JSONObject>()
    val selectedMetadata: LiveData<JSONObject> = _selectedMetadata

    private val _metadataInputEvent = MutableLiveData<Event2<JSONObject>>()
    val metadataInputEvent: LiveData<Event2<JSONObject>> = _metadataInputEvent

    private val _changedMetadata = MutableLiveData<JSONObject>()
    val changedMetadata: LiveData<JSONObject> = _changedMetadata

    private val _metadataDisplayText = MutableLiveData<String>()
    val metadataDisplayText: LiveData<String> = _metadataDisplayText

    /**
     * Set once the missing-field error has been shown; after that, each metadata change re-emits
     * metadataErrorEvent with the current values.
     */
    private var isMetadataValidationShown = false

    val noticeText = PhotoReviewJson.defaultMsg

    private val _uploadGuide = MutableLiveData<ReviewUploadGuide>()
    val uploadGuide: LiveData<ReviewUploadGuide> = _uploadGuide

    private val _bannerInfo = MutableLiveData<String?>(PhotoReviewJson.bannerArea?.toString())
    val bannerInfo: LiveData<String?> = _bannerInfo

    /**
     * Uses a fixed 50-character threshold rather than minTextLength.
     */
    val isTextLongEnough: LiveData<Boolean> = reviewTextLive.map { it.length >= 50 }

    val hasImage: LiveData<Boolean> = _attachedMedia.map { list -> list.any { it.type == 0 } }

    val hasVideo: LiveData<Boolean> = _attachedMedia.map { list -> list.any { it.type == 1 } }

    /**
     * True when the screen opened with no rating; setRating clears it on the first user rating so
     * the save message and saveRating run once through that path.
     */
    private var isRatingUnset = PhotoReviewJson.selectedIndex == -1

    /**
     * compareAndSet lets contentChangedEvent fire at most once for the life of this ViewModel,
     * however many callers report a change.
     */
    private val isContentChangeNotified = AtomicBoolean(false)

    private val _contentChangedEvent = MutableLiveData<Event2<Unit>>()
    val contentChangedEvent: LiveData<Event2<Unit>> = _contentChangedEvent

    /**
     * Marks a rating that has not reached the server. setRating, a cancelled or failed upload, and
     * a failed save set it; register and a successful save clear it. saveRating does nothing while
     * it is false.
     */
    private var isRatingDirty = false

    private val _epgGuide = MutableLiveData<EpgReviewWriteGuide?>(PhotoReviewJson.epgReviewWriteGuide)

    /**
     * Filled only for tester reviews by updateReviewConditions; for other reviews it is set to an
     * empty list.
     */
    val reviewConditions = MediatorLiveData<List<ReviewConditionItem>>()

    /**
     * Derived once from whether a write guide exists; it switches the page-view path, the
     * condition checks and the rating autosave.
     */
    val isTesterReview: Boolean = PhotoReviewJson.epgReviewWriteGuide != null

    private val _brazeLogEvent = MutableLiveData<Event2<JSONObject>>()
    val brazeLogEvent: LiveData<Event2<JSONObject>> = _brazeLogEvent

    private val _exitConfirmEvent = MutableLiveData<Event2<ReviewExitConfirmMessage.Message>>()
    val exitConfirmEvent: LiveData<Event2<ReviewExitConfirmMessage.Message>> = _exitConfirmEvent

    init {
        // The logged page path depends on isTesterReview.
        JsonLogger.sendPageView(
            if (isTesterReview) "/tester/my_tester/review" else "/my11st/qna_review/review_write",
            ReviewLogBuilder.createDefault()
        )

        // 질문별 초기 선택값
        for (question in PhotoReviewJson.evaluationAttributes.filterNotNull()) {
            // Seeds one answer per question with its preselected index, so answers has the same
            // length as questions before any handler indexes into it.
            reviewDraft.answers.add(question.selectedIndex)
        }

        // Registered before the metadata values are set below, so the display text also follows
        // the first value.
        metadataValues.observeForever { values ->
            _metadataDisplayText.value = metadataDisplayText(values)
        }

        val metadata = PhotoReviewJson.metaData
        // A missing or empty metadata object publishes null for the section and leaves
        // _metadataValues unset, so updateMetadataValue then returns at once.
        if (metadata != null && metadata.length() != 0) {
            _metadataSection.value = metadata
            val values = JSONArray()
            val items = metadata.optJSONArray("datas")
            if (items != null) {
                for (i in 0 until items.length()) {
                    val item = items.optJSONObject(i)
                    // Uppercased with Locale.ROOT so that "date" becomes "DATE" and matches the
                    // enum name whatever the device locale.
                    val type = item.optString("type").uppercase(Locale.ROOT)
                    when (MetadataType.valueOf(type)) {
                        // A date keeps its raw value in the entry, and a formatted displayText is
                        // written back into the section's own JSON item.
                        MetadataType.DATE -> {
                            val value = item.optString("value")
                            values.put(
                                JSONObject().put("id", item.optString("id")).put("type", type)
                                    .put("value", value)
                            )
                            item.put("displayText", MetadataDates.formatDate(value))
                        }

                        // A picker yields one entry per option, keyed by the option id with the
                        // item id as parentId; updateMetadataValue later matches on those option
                        // ids.
                        MetadataType.PICKER -> {
                            val data = item.optJSONArray("data")
                            if (data != null) {
                                for (j in 0 until data.length()) {
                                    val option = data.optJSONObject(j)
                                    values.put(
                                        JSONObject().put("parentId", item.optString("id"))
                                            .put("id", option.optString("id")).put("type", type)
                                            .put("value", option.opt("value"))
                                    )
                                }
                            }
                        }

                        // A checkbox stores the int values of its selected options; options with
                        // values 1, 2 and 3, of which 1 and 3 are selected, give [1,3].
                        MetadataType.CHECKBOX -> {
                            val data = item.optJSONArray("data")
                            if (data != null) {
                                val selected = JSONArray()
                                for (j in 0 until data.length()) {
                                    val option = data.optJSONObject(j)
                                    if (option.optBoolean("isSelected")) {
                                        selected.put(option.optInt("value"))
                                    }
                                }
                                values.put(
                                    JSONObject().put("id", item.optString("id")).put("type", type)
                                        .put("value", selected)
                                )
                            }
                        }

                        // A radio takes the value of the last selected option; with none selected
                        // the entry has no value key.
                        MetadataType.RADIO -> {
                            val data = item.optJSONArray("data")
                            if (data != null) {
                                val value = JSONObject().put("id", item.optString("id"))
                                    .put("type", type)
                                for (j in 0 until data.length()) {
                                    val option = data.optJSONObject(j)
                                    if (option.optBoolean("isSelected")) {
                                        value.put("value", option.opt("value"))
                                    }
                                }
                                values.put(value)
                            }
                        }
                    }
                }
                // Published only when the section has a datas array.
                _metadataValues.value = values
            }
        } else {
            _metadataSection.value = null
        }

        // These three requests start from init; their callbacks fill the reward state,
        // appDisplayUrl and the upload guide later.
        requestRewardInfo()
        requestAppDisplayUrl()
        requestUploadGuide()

        isRatingComplete.addSource(rating) { rating ->
            isRatingComplete.value = isRatingValid(rating)
        }
        // An answer change does not touch rating, so this second source re-runs the check with the
        // current rating.
        isRatingComplete.addSource(_answerChangedEvent) {
            isRatingComplete.value = isRatingValid(currentRating)
        }
        // These forever-observers mirror rating and text into the draft, so register sees the
        // latest values without reading LiveData.
        rating.observeForever { rating ->
            reviewDraft.rating = rating
        }
        _reviewText.observeForever { text ->
            reviewDraft.text = text
        }
        // Copies the display list so that the draft's upload list starts with the same items as
        // the screen.
        reviewDraft.mediaList = currentMediaList.toMutableList()

        // Any change to the guide, text length or attachments rebuilds the condition checklist.
        reviewConditions.addSource(_epgGuide) { updateReviewConditions() }
        reviewConditions.addSource(textLength) { updateReviewConditions() }
        reviewConditions.addSource(_attachedMedia) { updateReviewConditions() }

        isRegisterEnabled.addSource(rating) { isRegisterEnabled.value = canRegister() }
        isRegisterEnabled.addSource(reviewConditions) { isRegisterEnabled.value = canRegister() }

        // isTextValid also reads reviewConditions, so it is a source here as well.
        isTextComplete.addSource(textLength) { isTextComplete.value = isTextValid() }
        isTextComplete.addSource(reviewConditions) { isTextComplete.value = isTextValid() }
    }

    /**
     * Rating 3 with answers [1, -1] gives false; rating 3 with [1, 0] gives true; any negative
     * rating gives false before the answers are checked.
     */
    fun isRatingValid(rating: Int): Boolean {
        if (rating >= 0) {
            return reviewDraft.answers.all { it >= 0 }
        }
        return false
    }

    /**
     * Non-tester reviews need only a rating of 0 or more. Tester reviews also need every condition
     * checked, and a null or empty condition list counts as satisfied.
     */
    fun canRegister(): Boolean {
        val hasRating = (rating.value ?: -1) > -1
        if (!isTesterReview) {
            return hasRating
        }
        val conditions = reviewConditions.value
        val satisfied = conditions.isNullOrEmpty() || conditions.all { it.isChecked }
        return hasRating && satisfied
    }

    /**
     * Precondition: questions must not be longer than reviewDraft.answers. An answer of -1 never
     * counts as a change, and the first difference is remembered in isAnswerChanged.
     */
    fun hasAnswerChanged(questions: List<ReviewQuestion>): Boolean {
        if (isAnswerChanged) {
            return true
        }
        questions.forEachIndexed { index, question ->
            val answer = reviewDraft.answers[index]
            if (answer != -1 && question.selectedIndex != answer) {
                isAnswerChanged = true
                return true
            }
        }
        return false
    }

    /**
     * Skip or a disabled state short-circuits before the answers are compared.
     */
    fun isAnswerUpdated(skip: Boolean, enabled: Boolean): Boolean {
        return !skip && enabled && hasAnswerChanged(PhotoReviewJson.evaluationAttributes.filterNotNull())
    }

    /**
     * Same pattern as canRegister: the minimum length alone for ordinary reviews, plus all
     * conditions checked for tester reviews.
     */
    fun isTextValid(): Boolean {
        val isLongEnough = (textLength.value ?: 0) >= minTextLength
        if (!isTesterReview) {
            return isLongEnough
        }
        val conditions = reviewConditions.value
        val satisfied = conditions.isNullOrEmpty() || conditions.all { it.isChecked }
        return isLongEnough && satisfied
    }

    /**
     * Reads data.item from the response. A parse error, an empty object or a missing item falls
     * back to an empty ReviewUploadGuide, as does the repository's failure callback.
     */
    fun requestUploadGuide() {
        val onFail: (Any) -> Unit = {
            _uploadGuide.value = ReviewUploadGuide()
        }
        reviewRepository.requestUploadGuide({ response ->
            val result = runCatching { JSONObject(response) }
            result.exceptionOrNull()?.let { onFail(it) }
            val item = result.getOrNull()
                ?.takeIf { it.length() > 0 }
                ?.optJSONObject("data")
                ?.optJSONObject("item")
            if (item != null) {
                _uploadGuide.value = ReviewUploadGuide(
                    item.optString("displayObjectName"),
                    item.optJSONObject("uploadGuideSubContents")
                )
            } else {
                onFail(this)
            }
        }, onFail)
    }

    /**
     * Scans every entry, so the last one whose client is "APP" wins. Parse errors are only logged,
     * and the failure callback leaves appDisplayUrl untouched.
     */
    fun requestAppDisplayUrl() {
        reviewRepository.requestAppDisplayUrl({ response ->
            try {
                val array = JSONArray(response)
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i)
                    if (item?.optString("client") == "APP") {
                        appDisplayUrl = item.optString("displayUrl")
                    }
                }
            } catch (e: Exception) {
                ReviewLogger.error("ProductReviewViewModel", e)
            }
        }, { })
    }

    /**
     * Builds the completion payload from the order number and order product sequence captured at
     * construction.
     */
    fun completionInfo(): JSONObject {
        val additional = JSONObject()
            .put("orderNumber", orderInfo.orderNo)
            .put("orderProductSequence", orderInfo.orderProductSequence)
        return JSONObject().put("completionType", "review").put("additional", additional)
    }

    /**
     * Each type starts at 0 points; TEXT, FIRST, IMAGE and VIDEO entries overwrite their slot, so
     * a later duplicate replaces an earlier one, and unknown types are ignored. Achievement flags
     * are computed from the text and media present when the response arrives; the reward summary
     * updates them afterwards.
     */
    fun requestRewardInfo() {
        reviewRepository.requestRewardInfo({ response ->
            try {
                val array = JSONObject(response).optJSONArray("data")
                if (array != null) {
                    var textReward = Reward2(RewardType.TEXT, 0)
                    var imageReward = Reward2(RewardType.IMAGE, 0)
                    var videoReward = Reward2(RewardType.VIDEO, 0)
                    var firstReviewPoint = 0
                    for (i in 0 until array.length()) {
                        val item = array.optJSONObject(i)
                        val reviewType = item?.optString("reviewType")
                        val point = item?.optInt("rewardPoint") ?: 0
                        when (reviewType) {
                            "TEXT" -> {
                                val condition = item.optInt("value")
                                textReward = Reward2(
                                    RewardType.TEXT,
                                    point,
                                    condition,
                                    (textLength.value ?: 0) >= condition
                                )
                            }

                            "FIRST" -> firstReviewPoint = point
                            "IMAGE" -> imageReward = Reward2(RewardType.IMAGE, point, null, imageCount > 0)
                            "VIDEO" -> videoReward = Reward2(RewardType.VIDEO, point, null, videoCount > 0)
                        }
                    }
                    val summary = RewardPoint(
                        textReward,
                        imageReward,
                        videoReward,
                        firstReviewPoint,
                        PhotoReviewJson.exposeRewardPoint
                    )
                    _rewardState.value = summary
                    // Visibility is set only here, so a failed or unparsable response leaves the
                    // reward area hidden.
                    _rewardVisible.value = summary.isAvailable
                }
            } catch (e: Exception) {
                ReviewLogger.error("ProductReviewViewModel", e)
                _rewardState.value = null
            }
        }, {
            _rewardState.value = null
        })
    }

    /**
     * The default remainCount for images is maxAttachmentCount minus imageCount. Video picks the
     * first message when fewer slots remain than were selected: with 1 video attached and 2
     * selected, 1 < 2.
     */
    fun getLimitMessage(
        type: MediaType2,
        selectedCount: Int,
        remainCount: Int = if (type == MediaType2.Image) {
            maxAttachmentCount - imageCount
        } else {
            maxMovieCount - videoCount
        }
    ): String {
        return when (type) {
            MediaType2.Image -> "\ucd5c\ub300 \ucca8\ubd80\uac1c\uc218 \ucd08\uacfc"
            MediaType2.Video -> if (remainCount < selectedCount) {
                "\ucd5c\ub300 2\uac1c \ucca8\ubd80"
            } else {
                "\ucd5c\ub300 \ucca8\ubd80\uac1c\uc218 \ucd08\uacfc"
            }
        }
    }

    /**
     * sectionName is added to every click, as "" when there is no metadata section; null optional
     * fields are left out.
     */
    fun sendClickLog(
        eventName: String,
        contentName: String?,
        contentValue: String? = null,
        contentExtra: String? = null
    ) {
        JsonLogger.sendClick(eventName, ReviewLogBuilder.create { builder ->
            builder.addDefault()
            builder.put("sectionName", metadataSection.value?.optString("sectionTitle") ?: "")
            if (contentName != null) {
                builder.setContentName(contentName)
            }
            if (contentValue != null) {
                builder.setContentValue(contentValue)
            }
            if (contentExtra != null) {
                builder.put("contentExtra", contentExtra)
            }
        })
    }

    /**
     * The click is logged even when canAttach blocks the attach event.
     */
    fun onAttachButtonClicked(type: MediaType2) {
        if (canAttach(type)) {
            _attachFileEvent.value = Event2(type)
        }
        JsonLogger.sendClick("click.review_write.attach_file", ReviewLogBuilder.create { builder ->
            builder.addDefault()
            builder.setContentValue(type.mimeType)
        })
    }

    /**
     * Returns true, meaning leave at once, when no exit message is configured or the chosen
     * message is null; otherwise it emits the dialog event and returns false. Content means at
     * least 10 characters or any media, so 12 characters plus rating 2 selects tempSaveMessage.
     */
    fun checkExitConfirm(): Boolean {
        val message = PhotoReviewJson.reviewExitConfirmMessage ?: return true
        val hasContent = (_reviewText.value?.length ?: 0) >= 10 || currentMediaList.isNotEmpty()
        val hasRating = (rating.value ?: -1) > -1
        val confirmMessage = if (hasContent && hasRating) {
            message.tempSaveMessage
        } else {
            message.notCompleteMessage
        }
        if (confirmMessage != null) {
            _exitConfirmEvent.value = Event2(confirmMessage)
        }
        return confirmMessage == null
    }

    /**
     * The stricter of the total-slot and photo-slot limits wins.
     */
    fun remainingPhotoCount(): Int {
        return minOf(remainingAttachmentCount(), maxPhotoCount - imageCount)
    }

    /**
     * No slot check happens here; addMedia applies the limits when the captured items come back.
     */
    fun onCaptureClicked(type: MediaType2) {
        _shotEvent.value = Event2(type)
        JsonLogger.sendClick("click.review_write_attach_file.shot", ReviewLogBuilder.create { builder ->
            builder.addDefault()
            builder.setContentName(type.mimeType)
        })
    }

    /**
     * Can go negative if more than maxAttachmentCount items were preloaded from PhotoReviewJson.
     */
    fun remainingAttachmentCount(): Int {
        return maxAttachmentCount - attachedCount
    }

    /**
     * The index found in the display list also fits _attachedMedia, because mediaItems maps it
     * one-to-one. Items not found, and types other than 0 or 1, are ignored.
     */
    private fun onMediaItemClick(item: PhotoReviewData) {
        val index = currentMediaList.indexOfFirst { it.isSameItem(item) }
        if (index >= 0) {
            when (item.type) {
                0 -> {
                    JsonLogger.sendClick("click.review_write.image_edit", ReviewLogBuilder.create { builder ->
                        builder.addDefault()
                    })
                    _editImageEvent.value = Event2(index)
                }

                1 -> {
                    JsonLogger.sendClick("click.review_write.movie_play", ReviewLogBuilder.create { builder ->
                        builder.addDefault()
                    })
                    _movieEvent.value = Event2(item)
                }
            }
        }
    }

    /**
     * With 8 attachments of which 1 is a video, min(10-8, 2-1) = 1.
     */
    fun remainingMovieCount(): Int {
        return minOf(remainingAttachmentCount(), maxMovieCount - videoCount)
    }

    /**
     * Like onCaptureClicked, it does not check remaining slots.
     */
    fun onGalleryClicked(type: MediaType2) {
        _galleryEvent.value = Event2(type)
        JsonLogger.sendClick("click.review_write_attach_file.gallery", ReviewLogBuilder.create { builder ->
            builder.addDefault()
            builder.setContentName(type.mimeType)
        })
    }

    /**
     * The click is logged with the item's title as the content name.
     */
    fun onMetadataInputClicked(item: JSONObject) {
        _metadataInputEvent.value = Event2(item)
        sendClickLog("click.meta_data.meta_input", item.optString("title"))
    }

    /**
     * Records the edited item for observers, then patches the matching entry in metadataValues.
     */
    fun onMetadataChanged(item: JSONObject) {
        _changedMetadata.value = item
        updateMetadataValue(item)
    }

    /**
     * Lists values from min to max in steps of interval; step throws unless interval is positive.
     * min 0, max 10, interval 3 gives 0, 3, 6 and 9, so 10 never appears and gets no maxSuffix.
     * Only the first and exact last values get suffixes.
     */
    fun onPickerClicked(item: JSONObject, parentId: String?) {
        val items = JSONArray()
        val min = item.optInt("min")
        val max = item.optInt("max")
        val unit = item.optString("unit")
        val interval = item.optInt("interval")
        for (value in min..max step interval) {
            val displayText = when (value) {
                min -> min.toString() + unit + " " + item.optString("minSuffix")
                max -> max.toString() + unit + " " + item.optString("maxSuffix")
                else -> value.toString() + unit
            }
            items.put(JSONObject().put("displayText", displayText).put("value", value))
        }
        val id = item.optString("id")
        val placeholder = item.optString("placeholder")
        var value: String? = item.optString("value")
        val picker = JSONObject()
        if (parentId != null) {
            picker.put("parentId", parentId)
        }
        picker.put("id", id)
        picker.put("items", items)
        picker.put("placeholder", placeholder)
        picker.put("value", value)
        picker.put("title", item.optString("title"))
        _pickerEvent.value = Event2(picker)
        val title = item.optString("title")
        // An empty current value is logged as the placeholder plus the unit.
        if (value.isNullOrEmpty()) {
            value = null
        }
        sendClickLog("click.meta_data.meta_input", title, (value ?: placeholder) + unit)
    }

    /**
     * Records the selection for observers, then patches the matching entry in metadataValues.
     */
    fun onMetadataSelected(item: JSONObject) {
        _selectedMetadata.value = item
        updateMetadataValue(item)
    }

    /**
     * Returns without change when no option is selected. For multiple choice, the whole option
     * list goes into the array, and updateMetadataValue keeps only the int values of options
     * marked isSelected.
     */
    fun onMetadataOptionSelected(options: List<JSONObject>, isSingleChoice: Boolean) {
        val selected = options.firstOrNull { it.optBoolean("isSelected") } ?: return
        val value = JSONObject()
        value.put("id", selected.optString("id"))
        if (isSingleChoice) {
            value.put("value", selected.optString("value"))
        } else {
            val objects = Array(options.size) { index ->
                options[index].also { option ->
                    if (option.optBoolean("isSelected")) {
                        option.opt("value")
                    }
                }
            }
            value.put("value", JSONArray(objects))
        }
        updateMetadataValue(value)
    }

    /**
     * Validates the text, the metadata entries and whether any media is attached. Only a valid
     * result uploads; each error shows its own message instead.
     */
    fun onRegisterClicked() {
        val result = inputValidator.validate(
            _reviewText.value ?: "",
            metadataValues.value,
            _attachedMedia.value?.isNotEmpty() ?: false
        )
        when (result) {
            ReviewInputResult.ValidResult -> register(isEditing)
            is ReviewInputResult.MissingFieldError -> {
                // From here on, every metadata edit re-emits metadataErrorEvent so the error marks
                // can follow the user's input.
                isMetadataValidationShown = true
                _metadataMessageEvent.value = Event2(
                    metadataSection.value?.optString("sectionTitle") +
                            "\ub97c \ubaa8\ub450 \uc785\ub825\ud574\uc8fc\uc138\uc694."
                )
                _metadataErrorEvent.value = Event2(result.items)
            }

            is ReviewInputResult.TooShortError -> showMessage(
                "\ubcf8\ubb38\uc740 \ucd5c\uc18c " + minTextLength + "\uc790 \uc774\uc0c1 \uc785\ub825\ud574\uc8fc\uc138\uc694."
            )

            is ReviewInputResult.RepeatedCharError -> showMessage(
                "\ub3d9\uc77c \ubb38\uc790\ub97c \uc5f0\uc18d 5\uc790 \uc774\uc0c1 \uc785\ub825\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."
            )
        }
    }

    /**
     * These are the display copies with callbacks, not the raw _attachedMedia items; it is empty
     * until mediaItems has a value.
     */
    val currentMediaList: List<PhotoReviewData>
        get() = mediaItems.value ?: emptyList()

    private fun notifyContentChanged() {
        if (isContentChangeNotified.compareAndSet(false, true)) {
            _contentChangedEvent.value = Event2(Unit)
        }
    }

    val currentRating: Int
        get() = rating.value ?: -1

    /**
     * Every entry whose id matches is updated in place. A JSONArray value is reduced to the int
     * values of its selected options, and any other value is stored as is. Reassigning the same
     * mutated array is what notifies observers, since the entries were changed in place.
     */
    fun updateMetadataValue(item: JSONObject) {
        val values = metadataValues.value ?: return
        for (i in 0 until values.length()) {
            val entry = values.optJSONObject(i)
            if (entry?.optString("id") == item.optString("id")) {
                val value = item.opt("value")
                if (value is JSONArray) {
                    val selected = JSONArray()
                    for (j in 0 until value.length()) {
                        val option = value.optJSONObject(j)
                        if (option.optBoolean("isSelected")) {
                            selected.put(option.optInt("value"))
                        }
                    }
                    entry?.put("value", selected)
                } else {
                    entry?.put("value", value)
                }
                // parentId is copied only when the incoming item has a non-blank one.
                if (!item.optString("parentId").isBlank() && entry != null) {
                    entry.put("parentId", item.optString("parentId"))
                }
            }
        }
        _metadataValues.value = values
        if (isMetadataValidationShown) {
            _metadataErrorEvent.value = Event2(values)
        }
    }

    /**
     * Removes the item from both the display list and the draft list, matching by isSameItem.
     * Items with a non-empty url are recorded for deletion on upload.
     */
    private fun removeMedia(item: PhotoReviewData) {
        _attachedMedia.value = currentMediaList.filterNot { it.isSameItem(item) }
        reviewDraft.mediaList = reviewDraft.mediaList
            .filterNot { it.isSameItem(item) }
            .map { ReviewDataKt.copyFrom(it.copy(), it) }
            .toMutableList()
        // 이미 업로드된 파일은 삭제 목록에 추가
        if (!item.url.isNullOrEmpty()) {
            addDeletedFile(item)
        }
    }

    /**
     * Precondition: index must be valid in both currentMediaList and reviewDraft.mediaList, or
     * removeAt throws. The replacement is appended at the end of each list, not put back at index.
     */
    fun replaceMedia(index: Int, item: PhotoReviewData) {
        val list = currentMediaList.toMutableList()
        list.removeAt(index)
        list.add(item)
        _attachedMedia.value = list
        val uploadList = reviewDraft.mediaList
        uploadList.removeAt(index)
        uploadList.add(item)
    }

    /**
     * With rating save enabled, a first user rating on an unrated non-tester review shows the
     * saved message and calls saveRating. A rating of -1 then does not count as a content change.
     * With save disabled, every call reports a content change.
     */
    fun setRating(rating: Int, fromUser: Boolean) {
        _rating.value = rating
        if (isRatingSaveEnabled) {
            isRatingDirty = true
            if (fromUser && isRatingUnset && !isTesterReview) {
                isRatingUnset = false
                showMessage("\ubcc4\uc810 \ub9ac\ubdf0\uac00 \uc800\uc7a5\ub418\uc5c8\uc2b5\ub2c8\ub2e4.")
                saveRating()
            }
            if (rating >= 0) {
                notifyContentChanged()
            }
            return
        }
        notifyContentChanged()
    }

    /**
     * The type of the first item decides the limit for the whole batch, and a negative remaining
     * count is clamped to 0 before filtering. Accepted items go into both the display list and the
     * draft list.
     */
    fun addMedia(context: Context, items: List<TakeMediaContract.CaptureData>) {
        val type = items.firstOrNull()?.type ?: return
        val limit = when (type) {
            MediaType2.Image -> remainingPhotoCount()
            MediaType2.Video -> remainingMovieCount()
        }
        val (accepted, errors) = filterValidMedia(context, items, limit.coerceAtLeast(0))
        val message = buildExcludedMessage(context, type, items, accepted, errors)
        if (message != null) {
            showMessage(message)
        }
        _attachedMedia.value = currentMediaList + accepted
        addAllUploadMedia(accepted)
    }

    fun setReviewText(text: String) {
        _reviewText.value = text
    }

    /**
     * The item's title serves as the file id; items with a null title are not recorded.
     */
    fun addDeletedFile(item: PhotoReviewData) {
        val fileId = item.title
        if (fileId != null) {
            deletedFileIds.add(fileId)
        }
    }

    fun showMessage(message: String) {
        _errorMessage.value = message
    }

    /**
     * Only the draft's upload list changes; the displayed list stays the same.
     */
    fun addUploadMedia(item: PhotoReviewData) {
        reviewDraft.mediaList.add(item)
    }

    /**
     * The dirty flag is cleared before the upload starts, and cancel or failure set it again so
     * saveRating can still send the rating. On success, message must be "ok" with data and status
     * present. Edit mode goes to editComplete; otherwise a next-review flag with a non-blank URL
     * and reviewInfo goes to nextReview, and anything else to reviewComplete.
     */
    fun register(isEditMode: Boolean = false) {
        isRatingDirty = false
        reviewDraft.metadata = metadataValues.value
        reviewUploader.startUpload(
            reviewDraft.toReviewList(),
            true,
            object : ReviewUploader.UploadCallback {
                override fun onSuccess(response: JSONObject?, dialog: PhotoReviewUploadProgressDialog?) {
                    try {
                        val message = response?.optString("message", "")
                        val data = response?.optJSONObject("data")
                        val status = data?.optJSONObject("status")
                        if ("ok" == message && data != null && status != null) {
                            val hasNextReview = status.optBoolean("hasNextReview")
                            val inducementUrl = status.optString("reviewInducementUrl")
                            val reviewInfo = status.optJSONObject("reviewInfo")
                            if (isEditMode) {
                                _editCompleteEvent.value = Event2(data)
                            } else if (hasNextReview && !inducementUrl.isBlank() && reviewInfo != null) {
                                _nextReviewEvent.value = Event2(data)
                            } else {
                                _reviewCompleteEvent.value = Event2(data)
                            }
                            notifyContentChanged()
                            val brazeLog = status.optJSONObject("brazeLog")
                            if (brazeLog != null) {
                                _brazeLogEvent.value = Event2(brazeLog)
                            }
                        } else {
                            _uploadErrorEvent.value = Event2(Unit)
                        }
                    } catch (e: Exception) {
                        ReviewLogger.error("ProductReviewViewModel", e)
                        _uploadErrorEvent.value = Event2(Unit)
                    } finally {
                        // Runs in finally, so the progress dialog is dismissed whether the
                        // response parses, fails the check or throws.
                        dialog?.dismiss()
                    }
                }

                override fun onCanceled(dialog: PhotoReviewUploadProgressDialog?) {
                    dialog?.dismiss()
                    isRatingDirty = true
                }

                override fun onFailure(dialog: PhotoReviewUploadProgressDialog?) {
                    dialog?.dismiss()
                    _uploadErrorEvent.value = Event2(Unit)
                    isRatingDirty = true
                }
            },
            photoSource,
            deletedFileIds as ArrayList<String>
        )
    }

    /**
     * Adds to the draft's upload list only; addMedia updates the display list itself.
     */
    fun addAllUploadMedia(items: List<PhotoReviewData>) {
        reviewDraft.mediaList.addAll(items)
    }

    /**
     * Returns null when nothing was excluded. The reason comes from the first validation error's
     * summary, or from getLimitMessage when no error was recorded: 5 images picked and 3 accepted
     * with no errors gives a count of 2 and the limit text.
     */
    fun buildExcludedMessage(
        context: Context,
        type: MediaType2,
        items: List<TakeMediaContract.CaptureData>,
        accepted: List<PhotoReviewData>,
        errors: List<MediaValidationError>
    ): String? {
        val excludedCount = (items.size - accepted.size).takeIf { it > 0 } ?: return null
        val builder = StringBuilder("\uc870\uac74\uc5d0 \ub9de\uc9c0 \uc54a\uc740 ")
            .append(type.getLocalizedLabel(context))
            .append(" " + excludedCount + "\uac1c\uac00 \uc81c\uc678\ub418\uc5c8\uc2b5\ub2c8\ub2e4.")
        val reason = errors.firstOrNull()?.let { getValidationSummary(it) }
            ?: getLimitMessage(type, items.size)
        return builder.append(" (" + reason + ")").toString()
    }

    /**
     * Runs only when saving is enabled, the rating is dirty and the review is not a tester review;
     * a rating of -1 is not sent. Of the callbacks, the first clears the dirty flag, the third
     * sets it again, and the second updates the hidden items when the status code is 200 and then
     * reports a content change.
     */
    fun saveRating() {
        if (isRatingSaveEnabled && isRatingDirty && !isTesterReview) {
            val value = rating.value?.takeIf { it != -1 } ?: return
            reviewRepository.saveRating(
                value,
                { isRatingDirty = false },
                { response ->
                    val status = runCatching { JSONObject(response) }.getOrNull()
                        ?.optJSONObject("data")
                        ?.optJSONObject("status")
                    if (status != null && status.optInt("code") == 200) {
                        PhotoReviewJson.updateHiddenItems(
                            status.optString("editType"),
                            status.optString("contNo"),
                            status.optString("contMapNo")
                        )
                    }
                    notifyContentChanged()
                },
                { isRatingDirty = true }
            )
        }
    }

    /**
     * Runs lazily, so take(limit) stops pulling items once the limit is reached, and later items
     * are neither validated nor logged. With a limit of 0 nothing is checked at all. A validator
     * exception becomes an Invalid result wrapping CaptureException, and items whose toUploadData
     * returns null are dropped silently.
     */
    fun filterValidMedia(
        context: Context,
        items: List<TakeMediaContract.CaptureData>,
        limit: Int
    ): Pair<List<PhotoReviewData>, List<MediaValidationError>> {
        val errors = ArrayList<MediaValidationError>()
        val accepted = items.asSequence()
            .filter { media ->
                val result = imageValidator.validate(context, media, uploadLimits)
                    .getOrElse { ValidationResult.Invalid(CaptureException(it)) }
                when (result) {
                    is ValidationResult.Valid -> true
                    is ValidationResult.Invalid -> {
                        ReviewLogger.log("ProductReviewViewModel", getValidationMessage(result.reason))
                        ErrorLogger.logError(
                            "ProductReviewViewModel",
                            "review capture fail",
                            Throwable(media.type.mimeType + ": " + getValidationMessage(result.reason)),
                            false
                        )
                        errors.add(result.reason)
                        false
                    }
                }
            }
            .mapNotNull { it.toUploadData(context) }
            .take(limit)
            .toList()
        return accepted to errors
    }

    /**
     * Produces the detailed text with limit and actual values; in this class it is used only for
     * logging.
     */
    fun getValidationMessage(error: MediaValidationError): String {
        return when (error) {
            is CaptureSizeError -> "\ud30c\uc77c \ud06c\uae30\ub294 \ucd5c\ub300 " + error.limit +
                    "byte \uc774\ud558\uc5ec\uc57c \ud569\ub2c8\ub2e4. (\ud604\uc7ac " + error.actual + "byte)"

            is CaptureDurationShort -> "\uc601\uc0c1\uc758 \uae38\uc774\ub294 \ucd5c\uc18c " + error.limit +
                    "ms \uc774\uc0c1\uc774\uc5ec\uc57c \ud569\ub2c8\ub2e4. (\ud604\uc7ac " + error.actual + "ms)"

            is CaptureDurationLong -> "\uc601\uc0c1\uc758 \uae38\uc774\ub294 \ucd5c\ub300 " + error.limit +
                    "ms \uc774\ud558\uc5ec\uc57c \ud569\ub2c8\ub2e4. (\ud604\uc7ac " + error.actual + "ms)"

            is InvalidFormat -> "\ud655\uc7a5\uc790 " + error.extension +
                    "\ub294 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\ub294 \ud615\uc2dd\uc785\ub2c8\ub2e4. (\uc9c0\uc6d0 \ud615\uc2dd : " +
                    error.supportedExtensions + ")"

            else -> "\uc54c \uc218 \uc5c6\ub294 \uc720\ud6a8\uc131 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."
        }
    }

    /**
     * Counts the raw list, so it is available even when the display list has no value.
     */
    val attachedCount: Int
        get() = _attachedMedia.value?.size ?: 0

    /**
     * Produces the short reason shown to the user inside buildExcludedMessage; unknown error kinds
     * map to an empty string.
     */
    fun getValidationSummary(error: MediaValidationError): String {
        return when (error) {
            is CaptureSizeError -> "\uc6a9\ub7c9 \ucd08\uacfc"
            is CaptureDurationShort -> "\uc7ac\uc0dd \uc2dc\uac04 \ubd80\uc871"
            is CaptureDurationLong -> "\uc7ac\uc0dd \uc2dc\uac04 \ucd08\uacfc"
            is InvalidFormat -> "\uc9c0\uc6d0\ud558\uc9c0 \uc54a\ub294 \ud30c\uc77c"
            else -> ""
        }
    }

    val imageCount: Int
        get() = _attachedMedia.value?.count { it.type == 0 } ?: 0

    /**
     * Each guide option is checked against its validation number: text against length, movie
     * against videoCount, photo against imageCount, and any other type stays unchecked. A photo
     * validation of 2 with 1 image gives an unchecked item.
     */
    fun updateReviewConditions() {
        if (!isTesterReview) {
            reviewConditions.value = emptyList()
            return
        }
        val options = _epgGuide.value?.options
        if (options != null) {
            val length = textLength.value ?: 0
            reviewConditions.value = options.map { item ->
                val satisfied = when (item.type) {
                    "text" -> length >= item.validation
                    "movie" -> videoCount >= item.validation
                    "photo" -> imageCount >= item.validation
                    else -> false
                }
                EpgReviewWriteGuideMapper.fromWriteGuideItem(item).copy(isChecked = satisfied)
            }
            return
        }
        reviewConditions.value = emptyList()
    }

    val videoCount: Int
        get() = _attachedMedia.value?.count { it.type == 1 } ?: 0

    /**
     * Passes no metadata and no media, so only text problems can come back, and only the two text
     * errors produce a message.
     */
    fun checkText(text: String) {
        when (inputValidator.validate(text, null, false)) {
            is ReviewInputResult.TooShortError -> showMessage(
                "\ubcf8\ubb38\uc740 \ucd5c\uc18c " + minTextLength + "\uc790 \uc774\uc0c1 \uc791\uc131\ud574 \uc8fc\uc138\uc694."
            )

            is ReviewInputResult.RepeatedCharError -> showMessage(
                "\ub3d9\uc77c \ubb38\uc790\ub97c \uc5f0\uc18d 5\uc790 \uc774\uc0c1 \uc785\ub825\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."
            )

            else -> {}
        }
    }

    /**
     * Only videos are validated here; images return null at once. An invalid video yields the
     * excluded message with a count of 1, because accepted is empty.
     */
    fun validateCapturedMedia(context: Context, media: TakeMediaContract.CaptureData): String? {
        if (media.type != MediaType2.Video) {
            return null
        }
        val result = imageValidator.validate(context, media, uploadLimits)
            .getOrElse { ValidationResult.Invalid(CaptureException(it)) }
        return when (result) {
            is ValidationResult.Valid -> null
            is ValidationResult.Invalid -> {
                ReviewLogger.log("ProductReviewViewModel", getValidationMessage(result.reason))
                ErrorLogger.logError(
                    "ProductReviewViewModel",
                    "review capture fail",
                    Throwable(media.type.mimeType + ": " + getValidationMessage(result.reason)),
                    false
                )
                buildExcludedMessage(
                    context,
                    media.type,
                    listOf(media),
                    emptyList(),
                    listOf(result.reason)
                )
            }
        }
    }

    /**
     * Returns false on the first call and true on every later one.
     */
    fun isRevisit(): Boolean {
        val first = isFirstLoad
        isFirstLoad = false
        return !first
    }

    /**
     * Reads the reward state as parsed from the server, not the live summary.
     */
    val totalRewardPoint: Int
        get() = _rewardState.value?.totalPoints ?: 0

    /**
     * Rating autosave is on only when satisfactionName is non-empty.
     */
    val isRatingSaveEnabled: Boolean
        get() = PhotoReviewJson.satisfactionName.isNotEmpty()

    fun getMedia(index: Int): PhotoReviewData? {
        return currentMediaList.getOrNull(index)
    }

    /**
     * Uses the same remaining-slot rules as addMedia, so an attach event is emitted only while at
     * least one slot of that type is free.
     */
    fun canAttach(type: MediaType2): Boolean {
        return when (type) {
            MediaType2.Image -> remainingPhotoCount() > 0
            MediaType2.Video -> remainingMovieCount() > 0
        }
    }

    companion object
}
