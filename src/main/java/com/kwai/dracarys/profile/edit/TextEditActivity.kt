package com.kwai.dracarys.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.InputFilter
import android.view.View
import android.widget.TextView
import com.kuaishou.android.toast.ToastHelper
import com.kwai.cosmicvideo.R
import com.kwai.dracarys.KwaiApp
import com.kwai.dracarys.utils.KeyboardUtils
import com.kwai.dracarys.swipe.SwipeBaseActivity
import com.kwai.dracarys.widget.TextWatcherAdapter
import kotlinx.android.synthetic.main.activity_text_edit.*

class TextEditActivity : SwipeBaseActivity() {
    // Holds the launch helpers, the result key, the length limits and the lookup from edit type to
    // its config, all shared by every instance.
    companion object {
        const val TYPE_INTRODUCTION = 0
        const val TYPE_NICKNAME = 1
        private const val TYPE_KEY = "type"
        private const val RESULT_KEY_CONTENT = "content_result"
        private const val MAX_NICKNAME_LENGTH = 12
        private const val MIN_NICKNAME_LENGTH = 1
        private const val MAX_INTRODUCTION_LENGTH = 150
        /**
         * Only these two types have a config, and onCreate falls back to IntroductionConfig for
         * any other value.
         */
        private val configMap: Map<Int, EditConfig> = mapOf(
                TYPE_INTRODUCTION to IntroductionConfig(),
                TYPE_NICKNAME to NicknameConfig())

        /**
         * The result comes back to the given activity's onActivityResult under requestCode, and
         * the type is passed as an Intent extra.
         */
        private fun edit(activity: Activity, requestCode: Int, @EditType type: Int) {
            val intent = Intent(activity, TextEditActivity::class.java)
            intent.putExtra(TYPE_KEY, type)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Same as the activity variant, but the result goes to the fragment's onActivityResult.
         */
        fun edit(fragment: Fragment, requestCode: Int, @EditType type: Int) {
            val intent = Intent(fragment.context, TextEditActivity::class.java)
            intent.putExtra(TYPE_KEY, type)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Returns the trimmed text that the complete button stored. It is null when data is null,
         * for example when the screen was left with back and no result Intent was set.
         */
        fun obtainContent(data: Intent?): String? {
            return data?.getStringExtra(RESULT_KEY_CONTENT)
        }
    }

    // SOURCE retention means the annotation is checked only at compile time and is not present at
    // runtime.
    @Retention(AnnotationRetention.SOURCE)
    annotation class EditType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_edit)

        // A missing extra reads as TYPE_INTRODUCTION.
        val config = configMap[intent.getIntExtra(TYPE_KEY,
                TYPE_INTRODUCTION)] ?: IntroductionConfig()

        back.setOnClickListener {
            finish()
        }
        complete.setOnClickListener {
            // Trimming happens before validation, so a nickname of only spaces becomes "" and is
            // rejected. On a failed check the activity stays open and no result is set.
            val text = content.text.toString().trim()
            if (config.checkContent(text)) {
                val intent = Intent()
                intent.putExtra(RESULT_KEY_CONTENT, text)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        title_text.setText(config.title)
        content.setHint(config.hintTextRes)
        val maxLength = config.maxLength
        // The LengthFilter caps typed input at maxLength, for example 12 for a nickname. It also
        // cuts a longer defaultContent when setText runs below.
        val arrayOf = arrayOf(InputFilter.LengthFilter(maxLength))
        content.filters = arrayOf
        // The watcher is registered before setText, so loading defaultContent also fires
        // handleLeftText and the counter matches the initial text.
        content.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                config.handleLeftText(length_left, sequence)
            }
        })
        // initLeftText runs before the first handleLeftText call, so the nickname's colour and
        // visibility are set before its counter text is.
        config.initLeftText(length_left)
        content.setText(config.defaultContent)
        content_group.setOnClickListener {
            KeyboardUtils.showKeyboard(content)
        }

        KeyboardUtils.showKeyboard(content)
    }

    // Each edit type supplies its labels, length cap, prefill, counter behaviour and validation
    // through this interface.
    private interface EditConfig {
        @get:StringRes val title: Int
        @get:StringRes val hintTextRes: Int
        val defaultContent: String?
        fun handleLeftText(textView: TextView, s: CharSequence?)
        fun checkContent(content: String?): Boolean
        /**
         * Does nothing by default, so the counter keeps its layout state unless a config overrides
         * this.
         */
        fun initLeftText(textView: TextView) {
        }
        val maxLength: Int
    }

    private class NicknameConfig : EditConfig {
        override val title: Int
            get() = R.string.profile_edit_nickname1

        override val hintTextRes: Int
            get() = R.string.profile_edit_nickname_hint

        override val defaultContent: String?
            get() = ""

        override val maxLength: Int
            get() = MAX_NICKNAME_LENGTH

        override fun handleLeftText(textView: TextView, s: CharSequence?) {
            // A null sequence counts as length 0, and the counter then shows 0 against maxLength.
            val length = s?.length ?: 0
            // Shows the current length against the cap, for example 5 and 12 after five
            // characters.
            textView.text = KwaiApp.getAppContext().getString(R.string.format_edit_text_length, length, maxLength)
        }

        override fun checkContent(content: String?): Boolean {
            val length = content?.length ?: 0
            // Only an empty or null value is rejected, so any length from 1 up to the filter's cap
            // of 12 passes.
            if (length <= 0) {
                ToastHelper.showToast(R.string.username_length_error)
                return false
            }
            return true
        }

        /**
         * The counter is made visible at once, so the nickname screen always shows it.
         */
        override fun initLeftText(textView: TextView) {
            textView.setTextColor(ContextCompat.getColor(KwaiApp.getAppContext(), R.color.text_bold_black))
            textView.visibility = View.VISIBLE
        }
    }

    private class IntroductionConfig : EditConfig {
        override val title: Int
            get() = R.string.profile_edit_introduction

        override val hintTextRes: Int
            get() = R.string.profile_edit_introduction_hint

        override val defaultContent: String?
            get() = KwaiApp.currentUser.introduction

        override val maxLength: Int
            get() = MAX_INTRODUCTION_LENGTH

        override fun handleLeftText(textView: TextView, s: CharSequence?) {
            val length = s?.length ?: 0
            // With 145 characters, 150 - 145 = 5, which is within 10, so "5" is shown. With 100
            // characters, 50 is left and the counter is hidden.
            val maxLengthLeft = maxLength - length
            if (maxLengthLeft <= maxLeftLengthShow) {
                // Clamping keeps the display at 0 if the length ever goes past maxLength.
                textView.text = Math.max(maxLengthLeft, 0).toString()
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }

        // The remaining count is only shown once it drops to this value.
        private val maxLeftLengthShow: Int
            get() = 10

        /**
         * Introductions always pass, including an empty one.
         */
        override fun checkContent(content: String?): Boolean {
            return true
        }
    }
}
