/*
 * On submit, the screen reads and trims both fields and stops with a prompt when the content is
 * empty. Otherwise it posts them from the activity's lifecycle scope: success closes the screen,
 * and any other result leaves it open with an error toast.
 */
package com.evbenor.yztq.ui

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.evbenor.yztq.BaseActivity
import com.evbenor.yztq.R
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.repository.HomeAdReposity
import kotlinx.coroutines.launch

/**
 * The user's feedback, with a way to reach them, goes to the server.
 */
@Route(path = "/base/feedback")
class FeedBackActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_feedback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("意见反馈")
        findViewById<android.view.View>(R.id.feedbackSubmit).setOnClickListener {
            val content = findViewById<EditText>(R.id.feedbackContent).text.toString().trim()
            val contact = findViewById<EditText>(R.id.feedbackContact).text.toString().trim()
            // Only the content is required; an empty contact is still sent, as an empty string.
            if (content.isEmpty()) {
                ToastUtils.showShort("请填写反馈内容")
                return@setOnClickListener
            }
            // lifecycleScope ties the request to this activity: destroying the activity cancels
            // the coroutine.
            lifecycleScope.launch {
                if (HomeAdReposity().requetFeedBack(content, contact) is Result.Success) {
                    ToastUtils.showShort("提交成功，感谢您的反馈")
                    finish()
                } else {
                    ToastUtils.showShort("提交失败，请稍后重试")
                }
            }
        }
    }
}
