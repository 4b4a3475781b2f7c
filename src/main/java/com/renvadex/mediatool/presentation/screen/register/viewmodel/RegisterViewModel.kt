package com.renvadex.mediatool.presentation.screen.register.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvadex.mediatool.domain.models.Form
import com.renvadex.mediatool.domain.models.FormType
import com.renvadex.mediatool.domain.models.PlayApiResponse
import com.renvadex.mediatool.domain.models.Product
import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.domain.usecases.MediaUseCase
import com.renvadex.mediatool.domain.usecases.RequestFlowUseCase
import com.renvadex.mediatool.domain.usecases.RequestUseCase
import com.renvadex.mediatool.domain.util.ProgressRequestBody
import com.renvadex.mediatool.presentation.screen.register.RegisterFilter
import com.renvadex.mediatool.presentation.screen.register.model.Thumbnail
import com.renvadex.mediatool.presentation.screen.register.state.LoadingState
import com.renvadex.mediatool.presentation.screen.register.state.ScreenUiState
import com.renvadex.mediatool.presentation.screen.register.state.UploadState
import com.renvadex.mediatool.presentation.screen.register.state.VideoRequirement
import com.renvadex.mediatool.util.ToolLogger
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLEncoder

class RegisterViewModel(
    private val mediaUseCase: MediaUseCase,
    private val requestUseCase: RequestUseCase,
    private val requestFlowUseCase: RequestFlowUseCase,
) : ViewModel() {

    private val mutableState = MutableStateFlow(ScreenUiState())
    /**
     * This is a read-only view. All changes go through mutableState.
     */
    val state: StateFlow<ScreenUiState> = mutableState

    private var playUrl: String? = null
    private var registerEnabled = true
    /**
     * This holds the highest search page already requested, or 0 after a new search. Callers can
     * read and change its value, but cannot replace the flow.
     */
    var searchPageNo = MutableStateFlow(0)
        private set

    // 대기 상태일 때만 playUrl을 받아 요청 준비 상태로 전환한다.
    fun initPlayUrl(url: String?) {
        // Only the first call while in Wait is accepted. Later calls leave playUrl unchanged, so a
        // retry reuses the same URL.
        if (state.value.loadingState is LoadingState.Wait) {
            playUrl = url
            setLoadingState(LoadingState.Initialized)
        }
    }

    fun requestPlayInfo() {
        viewModelScope.launch {
            try {
                // 대기 중이거나 로딩 중, 성공 상태에서는 재요청하지 않는다.
                if (state.value.loadingState is LoadingState.Wait ||
                    state.value.loadingState is LoadingState.Loading ||
                    state.value.loadingState is LoadingState.Success
                ) return@launch

                // 실패 상태면 잠깐 로딩 보여준 뒤 다시 요청한다.
                if (state.value.loadingState is LoadingState.Error) {
                    // When retrying after an error, Loading is shown for 3000 ms before the
                    // request is made again. From Initialized, the request is made at once.
                    setLoadingState(LoadingState.Loading)
                    delay(3000L)
                } else {
                    setLoadingState(LoadingState.Loading)
                }

                // playUrl 기반 등록 정보 요청
                mediaUseCase(playUrl).collect { playApiRes ->
                    // 등록 정보 수신 후 폼 상태 초기화 및 검증 준비
                    applyPlayInfo(playApiRes as PlayApiResponse)
                    // Success is set only after applyPlayInfo. Until then, isLoading() is true and
                    // the validateForm calls made while applying the response do nothing. Setting
                    // Success then runs validation once on the complete state.
                    setLoadingState(LoadingState.Success(playApiRes))
                }

            } catch (error: Exception) {
                // 오류가 나더라도 화면 상태를 명확하게 보여주기 위해 에러로 전환한다.
                setLoadingState(LoadingState.Error(error))
            }
        }
    }

    fun startTransform(seconds: Int) {
        // transform 상태로 전환한 뒤 진행도를 반영한다.
        setUploadState(UploadState.Transform)
        setTransformProgress(seconds)
    }

    /**
     * 등록 폼 제출 시 사용자가 수정한 폼과 동영상/썸네일을 서버로 전송한다.
     * 제출 결과(성공/에러)에 따라 업로드 상태를 갱신하고 전송이 끝나면 임시 동영상 파일을 정리한다.
     * mp4 파일 기준
     */
    fun registerForm(path: File?) {
        viewModelScope.launch {
            try {
                // With a playUrl this is an edit, so the video file is optional. Without one it is
                // a new registration and needs both a readable file and a thumbnail bitmap.
                if (hasPlayUrl()) {
                    // 수정 케이스는 파일이 있을 때만 읽기 가능 여부를 확인한다. 썸네일은 선택이다.
                    if (path != null) {
                        if(!path.exists() || !path.canRead()) return@launch
                    }
                } else {
                    // 신규 등록은 영상 파일/썸네일 모두 필수다.
                    if (path == null) return@launch
                    if(!path.exists() || !path.canRead()) return@launch
                    if(state.value.thumbnail.bitmap == null) return@launch
                }

                // 폼 로딩이 끝난 상태에서만 제출한다.
                val loadingState = state.value.loadingState
                if (loadingState !is LoadingState.Success) return@launch

                val playApiResponse = loadingState.data as PlayApiResponse

                // 제출 시작 상태로 전환
                setUploadState(UploadState.Uploading)


                val useCase = if (hasPlayUrl()) {
                    // Edits go through update and new registrations through submit, with the same
                    // URL and parts.
                    mediaUseCase::update // 수정 등록이면 update 사용
                } else {
                    mediaUseCase::submit // 신규 등록이면 submit 사용
                }

                // 등록전송
                useCase(
                    playApiResponse.commonInfo.registrationUrl,
                    buildParts(playApiResponse, path)
                ).collect { result ->
                    ToolLogger.instance.logDefault("uploadForm() result = $result")
                    // 제출 결과 반영
                    setUploadState(UploadState.Success(result))
                }
            } catch (exception: Exception) {
                // Non-HTTP failures and HTTP codes other than 400 and 422 all show the same
                // generic retry message.
                if (exception !is HttpException) {
                    setUploadState(
                        UploadState.Error(
                            exception = Exception("일시적인 오류로 업로드에 실패하였습니다. 앱을 재실행 후 다시 시도해 주세요.")
                        )
                    )
                    return@launch
                }

                when (exception.code()) {
                    // 필수 항목 오류
                    400 -> {
                        setUploadState(
                            UploadState.Error(
                                exception = Exception("필수 항목을 확인 후 다시 시도해 주세요.")
                            )
                        )
                    }

                    // 활동기간 종료로 수정 불가
                    422 -> {
                        setUploadState(
                            UploadState.Error(
                                exception = Exception("활동기간이 종료되어 수정이 불가합니다. 관리자에게 문의해주세요.")
                            )
                        )
                    }

                    // 기타 오류
                    else -> {
                        setUploadState(
                            UploadState.Error(
                                exception = Exception("일시적인 오류로 업로드에 실패하였습니다. 앱을 재실행 후 다시 시도해 주세요.")
                            )
                        )
                    }
                }
            } finally {
                // 업로드 성공/실패와 관계없이 임시 파일은 삭제해 로컬 용량을 정리한다.
                path?.delete()
            }
        }
    }

    /**
     * 입력 폼에서 사용자가 보여줄 해시태그 정보를 로컬로 먼저 추출한다.
     * - 설명 영역 폼을 찾는다.
     * - 설명 텍스트에서 정규식 기준으로 해시태그를 추출한다.
     */
    private fun collectHashTags(playApiResponse: PlayApiResponse) {
        playApiResponse.forms
            .filter { it.type == FormType.FORM_DESCRIPTION.type }
            .forEach { form ->
                val text = form.attrDescription?.description ?: return@forEach
                // Matches are appended without clearing first, so applying the same response twice
                // duplicates the tags.
                Regex(playApiResponse.commonInfo.hashRegEx).findAll(text).forEach { match ->
                    (form.attrDescription?.tags as? MutableList<String>)?.add(match.value.replace("#", ""))
                }
            }
    }

    /**
     * 등록 정보(폼 목록) 수신 후 화면 상태를 구성한다.
     * - 신규 등록 / 수정 등록 / 반려 수정 조건에 따라 등록 버튼 활성화를 계산한다.
     * - 각 폼별 원복값을 설정해 변경사항 검증의 기준 스냅샷을 만든다.
     * - 해시태그를 미리 수집해 설명 폼 표시용 데이터를 준비한다.
     * - 영상 제약 정보와 최초 동영상 URL, 썸네일 URL을 반영한다.
     */
    private fun applyPlayInfo(playApiResponse: PlayApiResponse) {
        collectHashTags(playApiResponse)
        // 신규면 즉시 활성화, 수정/반려수정은 추가 조건을 통과해야 활성화된다.
        registerEnabled = if (hasPlayUrl() && playApiResponse.commonInfo.isRejected.not()) {
            false
        } else {
            true
        }

        playApiResponse.forms.forEach {
            // The values present before any user edit are recorded as orgValue, the baseline for
            // change detection.
            it.attrSwitch?.let { switch -> switch.orgValue = switch.isOn }
            it.attrDescription?.let { desc ->
                desc.orgValue = desc.description ?: ""
            }
            it.attrProducts?.let { products ->
                products.orgValue = products.products ?: emptyList()
            }
        }

        val firstVideo = playApiResponse.forms.firstOrNull{ it.type == FormType.FORM_VIDEO.type}

        // 수정 등록일 때 영상 URL이 없으면 등록 버튼 비활성화
        if (firstVideo != null) {
            if (hasPlayUrl() && playApiResponse.commonInfo.isRejected.not()) {
                if (firstVideo.attrVideo?.movieUrl.isNullOrEmpty()) {
                    registerEnabled = false
                }
            }
            // 최대 용량과 재생 시간 기준을 기본값과 함께 보관한다.
            setVideoRequirement(
                VideoRequirement(
                    maxCapacity = firstVideo.attrVideo?.maxCapacity ?: 300, // 최대 용량
                    maxTimeRange = firstVideo.attrVideo?.maxTimeRange ?: 120, // 최대 시간
                )
            )

            // 수정 시 기존 영상 URL을 화면에 노출한다.
            firstVideo.attrVideo?.movieUrl?.let {
                if (it.isNotEmpty()) setUploadVideoUri(Uri.parse(it.toString()))
            }
        }

        // 수정 등록일 때 기존 썸네일 URL을 별도 보관한다.
        if (hasPlayUrl()) {
            playApiResponse.forms.find {
                it.type == FormType.FORM_VIDEO.type &&
                        it.attrVideo?.thumbnailUrl.isNullOrEmpty().not()
            }?.let { form ->
                form.attrVideo?.thumbnailUrl?.let { thumbnailUrl ->
                    setThumbnail(Thumbnail(thumbnailUrl = thumbnailUrl))
                }
            }
        }
    }

    /**
     * 사용자가 수정한 폼 값을 등록 정보(PlayApiRes)에 반영한다.
     * 제출 단계에서는 화면에서 수정한 최신 값만 서버 요청 파라미터로 변환되어야 하므로,
     * 입력 타입별로 현재 폼 상태를 등록 정보에 덮어쓴다.
     */
    fun updateFormValue(uploadField: String, newValue: Any) {
        // Call this only after loading succeeded, because the cast throws if the state is not
        // Success. The forms are changed in place on the same object that validation and
        // buildParts read.
        val playApiRes = (state.value.loadingState as LoadingState.Success).data as PlayApiResponse
        playApiRes.forms.find { it.uploadField == uploadField }?.let { form ->
            when (form.type) {
                FormType.FORM_SWITCH.type -> {
                    // This throws if a switch form is given a value that is not a Boolean.
                    form.attrSwitch?.isOn = newValue as Boolean
                }

                FormType.FORM_DESCRIPTION.type -> {
                    if (newValue is String) {
                        form.attrDescription?.description = newValue
                        // Tags are rebuilt from scratch on every edit. For example, "#summer
                        // #sale" becomes ["summer", "sale"] when the server regex matches each
                        // "#word".
                        (form.attrDescription?.tags as? MutableList<String>)?.clear()
                        Regex(playApiRes.commonInfo.hashRegEx).findAll(newValue).forEach { match ->
                            (form.attrDescription?.tags as? MutableList<String>)?.add(match.value.replace("#", ""))
                        }
                    }
                }

                FormType.FORM_PRODUCTS.type -> {
                    form.attrProducts?.products = when (newValue) {
                        is List<*> -> {
                            // Elements that are not Product are dropped. A value that is not a
                            // List clears the products.
                            val listValue = newValue.filterIsInstance<Product>()
                            listValue
                        }
                        else -> {
                            emptyList()
                        }
                    }
                }
            }
        }

        // Validation runs even when no form has the given uploadField.
        validateForm()
    }

    /**
     * 등록 버튼 활성화 여부를 계산한다.
     * 화면 로딩이 끝난 후에는 폼 유효성, 동영상 파일 상태, 썸네일 유무, 변경사항 유무,
     * 반려 수정 규칙을 조합해서 등록 가능 여부를 판단한다.
     */
    fun validate(onValid: () -> Unit, onError: (String) -> Unit) {
        if (isLoading()) {
            // 화면 로딩 중에는 등록 버튼 검증 판단 전에 안내 문구만 반환한다.
            onError("데이터를 불러오는 중입니다.")
            return
        }

        val playApiRes = (state.value.loadingState as LoadingState.Success).data as PlayApiResponse

        if (hasPlayUrl()) {
            // 수정/반려 재등록은 필수 폼과 변경사항 검증을 모두 통과해야 한다.
            if(playApiRes.isValidRequireForms().not()){
                onError("필수 항목을 입력해주세요")
                return
            }

            // An http scheme or an empty Uri means no new local video was picked. With no new
            // thumbnail and no form change, there is nothing to submit.
            if(
                (state.value.videoUri.scheme?.contains("http") == true || state.value.videoUri == Uri.EMPTY) &&
                state.value.thumbnail.bitmap == null &&
                playApiRes.isNotFormsChanged()
            ){
                // http 동영상/빈 동영상 상태에서 썸네일 변경과 폼 변경이 모두 없으면 등록할 수 없다.
                onError("변경사항이 없습니다.")
                return
            }

            // A rejected item also needs a change other than the publish flag, unless a new video
            // or thumbnail is supplied.
            if(
                playApiRes.commonInfo.isRejected &&
                state.value.videoUri.scheme?.contains("http") == true &&
                state.value.thumbnail.bitmap == null &&
                playApiRes.isNotFormsChangedWithoutPublishYn()
            ){
                // 반려 콘텐츠는 게시 여부 외의 변경 없이 재등록할 수 없다.
                onError("반려된 콘텐츠 입니다. 확인 후  수정해주세요")
                return
            }
        } else {
            // 신규 등록은 영상/썸네일이 없으면 폼이 유효해도 등록할 수 없다.
            if(
                state.value.videoUri != Uri.EMPTY &&
                state.value.thumbnail.bitmap != null &&
                playApiRes.isValidRequireForms()
            ){ }else{
                // 신규 등록 폼 미충족
                onError("필수 항목을 입력해주세요")
                return
            }
        }
        onValid()
    }

    private fun validateForm() {
        if (isLoading()) return

        // The error message is discarded here. Only the boolean reaches the state.
        validate(
            onValid = { setValidationState(true) },
            onError = { setValidationState(false) }
        )
    }

    /**
     * 서버 전송용 멀티파트 리스트를 생성한다.
     * - 입력 폼의 데이터를 업로드 필드(uploadField) 타입에 따라 전송에 필요한 폼으로 변경한다.
     */
    private fun buildParts(
        playApiResponse: PlayApiResponse,
        path: File?
    ): MutableList<MultipartBody.Part> {

        val parts = mutableListOf<MultipartBody.Part>()

        playApiResponse.forms
            .filter { it.uploadField.isNotEmpty() }
            .forEach { form ->
                when (form.type) {
                    FormType.FORM_VIDEO.type -> {
                        addVideoPart(parts, form, path)
                    }

                    FormType.FORM_THUMBNAIL.type -> {
                        addThumbnailPart(parts, form)
                    }

                    FormType.FORM_DESCRIPTION.type -> {
                        addDescriptionParts(parts, form)
                    }

                    FormType.FORM_PRODUCTS.type -> {
                        addProductParts(parts, form)
                    }

                    FormType.FORM_SWITCH.type -> {
                        addSwitchPart(parts, form)
                    }
                }
            }
        return parts
    }

    private fun updateUploadProgress(percent: Int) {
        // Progress callbacks can repeat the same percent. Only changes update the state and the
        // log.
        if (state.value.uploadProgress != percent) {
            mutableState.update { it.copy(uploadProgress = percent) }
            ToolLogger.instance.logDefault("UploadFormUseCase progress = $percent")
        }
    }

    fun hasPlayUrl(): Boolean {
        // A null or empty playUrl means a new registration. Anything else means an edit.
        return playUrl.isNullOrEmpty().not()
    }

    private fun isLoading(): Boolean {
        // Every state other than Success counts as loading, including Error.
        return state.value.loadingState !is LoadingState.Success
    }

    // 상품 목록(검색/주문/최근) 요청을 처리한다.
    fun fetchProduct(filter: RegisterFilter, url: String, keyword: String): Job {
        return viewModelScope.launch {
            try {
                if (url.isEmpty()) return@launch

                if (filter == RegisterFilter.SearchFilter) {
                    // 검색은 기존 목록을 이어붙이지 않고 첫 페이지로 다시 채운다.
                    val encodeKeyword = URLEncoder.encode(keyword, "utf-8");
                    // The keyword is appended to an existing query with "&", otherwise a new query
                    // is started with "?". For example, "a/b" becomes "a/b?keyword=x" and
                    // "a/b?c=1" becomes "a/b?c=1&keyword=x".
                    val apiUrl = if (url.contains("?")) {
                        url + "&keyword=$encodeKeyword"
                    } else {
                        url + "?keyword=$encodeKeyword"
                    }

                    requestUseCase(apiUrl).collect { res ->
                        res as ProductResult
                        res.apply {
                            this.keyword = keyword
                            isResult = true
                        }

                        setSearchProducts(res)
                        // A new search resets paging, so searchMoreProduct starts again from the
                        // returned page.
                        searchPageNo.value = 0
                    }
                } else {
                    // 주문/최근 상품 목록은 필터에 맞는 상태에 반영한다.
                    requestFlowUseCase(url).collect { res ->
                        res as ProductResult
                        res.apply {
                            isResult = true
                        }

                        when (filter) {
                            RegisterFilter.OrderFilter -> {
                                setOrderProducts(res)
                            }
                            RegisterFilter.RecentFilter -> {
                                setRecentProducts(res)
                            }
                            else -> Unit
                        }
                    }
                }
            } catch (e: Exception) {
                ToolLogger.instance.logDefault("fetchProduct() error = $e")
            }
        }
    }

    fun searchMoreProduct(url: String): Job {
        //검색 추천 상품 목록 추가 요청
        return viewModelScope.launch {
            try {

                val searchResult = state.value.searchProducts
                // 검색 결과의 다음 페이지 번호 계산
                val nextPage = searchResult.requestPageNo + 1

                // 검색 추가 페이지 가능여부 검증
                if(url.isEmpty() || searchResult.isLast || searchPageNo.value >= nextPage) return@launch

                // 중복 호출 플래그도 미리 반영
                searchPageNo.update { nextPage }

                // 검색 키워드, url query 추가
                val keyword = searchResult.keyword
                val encodeKeyword = URLEncoder.encode(keyword, "utf-8")
                val apiUrl = if (url.contains("?")) {
                    url + "&pageNo=${nextPage}&keyword=$encodeKeyword"
                } else {
                    url + "?pageNo=${nextPage}&keyword=$encodeKeyword"
                }

                // 검색 추가 페이지 수신
                requestUseCase(apiUrl).collect { res ->
                    res as ProductResult
                    // 기존 검색 목록에 다음 페이지 결과를 append
                    searchResult.products?.addAll(res.products ?: emptyList())

                    // 마지막 페이지 여부, 페이지 번호 최신화
                    val result = state.value.searchProducts.copy(
                        isLast = res.isLast,
                        requestPageNo = res.requestPageNo,
                    )
                    setSearchProducts(result)
                }

            } catch (e: Exception) {
                ToolLogger.instance.logDefault("searchRecentProduct() error = $e")
                // 실패한 페이지는 다시 요청할 수 있도록 페이지 번호를 되돌린다.
                searchPageNo.update { minOf(it, state.value.searchProducts.requestPageNo) }
            }
        }
    }

    fun clearSearchProducts() {
        mutableState.update {
            it.copy(searchProducts = ProductResult())
        }
    }

    // 검색 결과 최신 페이지 upsert
    private fun setSearchProducts(res: ProductResult){
        mutableState.update { it.copy(searchProducts = res) }
    }
    // 최근 상품 최신 페이지 upsert
    private fun setRecentProducts(res: ProductResult){
        mutableState.update { it.copy(recentProducts = res) }
    }
    // 주문 상품 최신 페이지 upsert
    private fun setOrderProducts(res: ProductResult){
        mutableState.update { it.copy(orderProducts = res) }
    }

    // ==================== 개별 폼(Products/Desc/Switch/Thumb) 타입별 전송용 멀티파트 ====================

    private fun addVideoPart(parts: MutableList<MultipartBody.Part>, form: Form, path: File?) {
        // 동영상 파일이 있을 때만 영상 파트를 첨부한다.
        path?.let {
            val progressBody = ProgressRequestBody(
                file = it,
                contentType = "video/mp4",
                onProgress = ::updateUploadProgress
            )
            parts.add(MultipartBody.Part.createFormData(form.uploadField, it.name, progressBody))
        }
    }

    private fun addThumbnailPart(parts: MutableList<MultipartBody.Part>, form: Form) {
        val bitmap = state.value.thumbnail.bitmap ?: return
        val baos = ByteArrayOutputStream()
        // The thumbnail is re-encoded as JPEG at quality 80. With no bitmap, no thumbnail part is
        // sent and an existing thumbnailUrl is not resent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
        val imageBytes = baos.toByteArray()
        val body = imageBytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
        parts.add(MultipartBody.Part.createFormData(form.uploadField, "thumbnail.jpg", body))
    }

    private fun addDescriptionParts(parts: MutableList<MultipartBody.Part>, form: Form) {
        val description = form.attrDescription?.description ?: ""
        val descBody = description.toRequestBody("application/json".toMediaTypeOrNull())
        // A null description is sent as an empty string.
        parts.add(MultipartBody.Part.createFormData(form.uploadField, null, descBody))

        // 해시태그 목록은 JSON 배열 문자열로 tags 필드에 담아 전송한다.
        val tags = form.attrDescription?.tags ?: emptyList()
        val tagJson = Gson().toJson(tags)
        val tagsBody = tagJson.toRequestBody("application/json".toMediaTypeOrNull())
        // This part is always named "tags", whatever the form's uploadField is. An empty tag list
        // is sent as "[]".
        parts.add(MultipartBody.Part.createFormData("tags", null, tagsBody))
    }

    private fun addProductParts(parts: MutableList<MultipartBody.Part>, form: Form) {
        val productNoList = mutableListOf<Long>()
        form.attrProducts?.products?.forEach { product ->
            productNoList.add(product.productNo)
        }
        // Only product numbers are sent, as a JSON array such as [1001, 1002].
        val productJson = Gson().toJson(productNoList)
        val productBody = productJson.toRequestBody("application/json".toMediaTypeOrNull())
        parts.add(MultipartBody.Part.createFormData(form.uploadField, null, productBody))
    }

    private fun addSwitchPart(parts: MutableList<MultipartBody.Part>, form: Form) {
        // If attrSwitch is null, the text "null" is sent.
        val switchBody = (form.attrSwitch?.isOn.toString()).toRequestBody("application/json".toMediaTypeOrNull())
        parts.add(MultipartBody.Part.createFormData(form.uploadField, null, switchBody))
    }

    override fun onCleared() {
        ToolLogger.instance.logDefault("RegisterViewModel onCleared()")
        super.onCleared()
    }

    // 로딩 진행률(%) 최신 상태 반영
    private fun setTransformProgress(percent: Int) {
        mutableState.update { it.copy(transformProgress = percent) }
    }

    // 로딩 화면 전환 최신 상태 반영
    fun setLoadingState(v: LoadingState){
        mutableState.update { it.copy(loadingState = v) }

        // Entering Success recomputes validationState from the loaded forms.
        if(v is LoadingState.Success){
            validateForm()
        }
    }

    // 업로드 상태 최신화, 에러, 성공, 진행 상태
    fun setUploadState(v: UploadState){
        mutableState.update { it.copy(uploadState = v) }
    }

    // 썸네일 최신 상태 반영
    fun setThumbnail(v: Thumbnail){
        mutableState.update { it.copy(thumbnail = v) }

        validateForm()
    }

    // 동영상 업로드 uri 최신 상태 반영
    fun setUploadVideoUri(v: Uri){
        mutableState.update { it.copy(videoUri = v) }

        validateForm()
    }

    // 필수 폼 입력 상태 최신 상태 반영
    fun setValidationState(v: Boolean){
        mutableState.update { it.copy(validationState = v) }
    }

    // 동영상 정보 업로드 정보 최신 상태 반영
    fun setVideoRequirement(v: VideoRequirement){
        mutableState.update { it.copy(videoRequirement = v) }
    }

    fun isRegisterEnabled(): Boolean { return registerEnabled }

    // 동의 알림창 최신 상태 반영
    fun setOpenAgreeDialog(v: Boolean){
        mutableState.update { it.copy(openAgreeDialog = v) }
    }

    fun setUploadError(message: String){
        setUploadState(UploadState.Error(Exception(message)))
    }

    // 화면 차단 레이어 표시 여부 최신 상태 반영
    fun setShowBlockingLayer(v: Boolean){
        mutableState.update { it.copy(showBlockingLayer = v) }
    }

    // 업로드 알림창 최신 상태 반영
    fun setOpenAlertDialog(v: String){
        mutableState.update { it.copy(openAlertDialog = v) }
    }

}
