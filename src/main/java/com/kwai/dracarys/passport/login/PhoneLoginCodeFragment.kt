/*
 * Drives the SMS-code step of phone login on top of PhoneSmsCodeFragment, swapping in
 * PhoneLoginCodePresenter and reporting analytics through Kanas. When the view is created it sets
 * the current analytics page, using the launching intent's source extra and the host activity's
 * task key. The base class then reports the submit outcome through doSubmitSuccess or
 * doSubmitFailed. Each of these logs a LOGIN_DONE_EVENT task, and on success control passes to
 * LoginActivity or the host activity is closed.
 */
package com.kwai.dracarys.passport.login

import android.os.Bundle
import android.view.View
import com.kwai.dracarys.KwaiApp
import com.kwai.dracarys.analytics.KeyProvider
import com.kwai.dracarys.analytics.ParamsBuilder
import com.kwai.dracarys.passport.sms.PhoneSmsCodeFragment
import com.kwai.dracarys.passport.sms.PhoneSmsCodePresenter
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Task

class PhoneLoginCodeFragment : PhoneSmsCodeFragment() {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The task id falls back to an empty string when the host activity is not a KeyProvider,
        // so analytics always receive a task_id key.
        val taskId = (activity as? KeyProvider)?.key ?: ""
        // If there is no activity or no intent, the run block is skipped and null is passed as the
        // page params.
        Kanas.get().setCurrentPage("LOGIN_ENTER_PASSWORD", activity?.intent?.run {
            ParamsBuilder()
                    .putValue("login_source_package", ParamsBuilder.Builder()
                            .put("source", getStringExtra("source")).build())
                    .putString("task_id", taskId)
                    .toBundle()
        })
    }

    /**
     * Supplies the login-specific presenter to the base fragment in place of the plain SMS-code
     * one.
     */
    override fun createPresenter(): PhoneSmsCodePresenter = PhoneLoginCodePresenter()

    override fun doSubmitSuccess() {
        reportLoginDone(true, "")
        (activity as? LoginActivity)?.apply {
            onLoginSuccess()
        } ?: activity?.finish()

    }

    override fun doSubmitFailed(message: String) {
        reportLoginDone(false, message)
    }

    private fun reportCurrentPage() {
        val taskId = (activity as? KeyProvider)?.key ?: ""
        Kanas.get().setCurrentPage("LOGIN_ENTER_PASSWORD", activity?.intent?.run {
            ParamsBuilder()
                    .putValue("login_source_package", ParamsBuilder.Builder()
                            .put("source", getStringExtra("source")).build())
                    .putString("task_id", taskId)
                    .toBundle()
        })
    }

    private fun reportLoginDone(success: Boolean, message: String) {
        val taskId = (activity as? KeyProvider)?.key ?: ""
        val source = activity?.intent?.getStringExtra("source") ?: ""
        // The phone number is read from the current user's bindPhone at report time, or empty if
        // unset. The message is empty on success and carries the failure text otherwise.
        val bundle = ParamsBuilder()
                .putValue("login_package", ParamsBuilder.Builder()
                        .put("type", "phone")
                        .put("source", source)
                        .put("ph_number", KwaiApp.currentUser.bindPhone ?: "")
                        .put("status", if (success) "success" else "fail")
                        .put("message", message).build())
                .putString("task_id", taskId)
                .toBundle()
        // Task status code: 7 on success, 8 on failure
        val task = Task.builder()
                .action("LOGIN_DONE_EVENT")
                .status(if (success) 7 else 8)
                .params(bundle)
                .build()
        Kanas.get().addTaskEvent(task)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(phone: String): PhoneSmsCodeFragment {
            // Callers receive the instance typed as the base PhoneSmsCodeFragment, with the phone
            // number applied through withArgs.
            return PhoneLoginCodeFragment().withArgs(phone)
        }
    }
}
