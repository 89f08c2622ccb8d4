/*
 * Collects free-text feedback and sends it to the server. initData sets the text box up for
 * multi-line input, and the commit button checks the text, posts it, shows the server's message
 * and closes the screen on success.
 */
package com.jd.honeybee.ui.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class OpinionActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;


    @Override
    public int setLayoutId() {
        return R.layout.activity_opinion;
    }

    @Override
    protected void initData() {
        initEdit();
    }

    private void initEdit() {
        // Makes the field wrap text over several lines and start typing at the top.
        etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setGravity(Gravity.TOP);
        etContent.setSingleLine(false);
        etContent.setHorizontallyScrolling(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // The text is trimmed, so input made only of whitespace counts as empty and is not sent.
        String s = etContent.getText().toString().trim();

        if ( TextUtils.isEmpty(s)){
            ToastUtils.showShort("请输入内容");
        }else {
            OkGo.<BaseBean<String>>post("https://www.sample-host.example/feedbacks/refer")
                    .tag(this)
                    .params("content",s)
                    .execute(new DialogCallback<BaseBean<String>>(this) {
                @Override
                public void onSuccess(Response<BaseBean<String>> response) {
                    super.onSuccess(response);
                    // Shows the message returned by the server, then closes the screen.
                    ToastUtils.showShort(response.body().message.toString());
                    finish();
                }
            });
        }
    }
}
