/*
 * Profile screen that shows a user passed in the intent as a parcelable and lets them change the
 * avatar or move on to real-name verification. Tapping the avatar row opens a bottom sheet to pick
 * or take a photo through PictureSelector. The cropped, compressed JPEG comes back in
 * onActivityResult, is uploaded as a multipart file, and the returned path is then saved on the
 * user with a PUT. userBean is the shared state: views read from it, and the update helpers write
 * new photo and id-card values back into it. After a successful avatar save, the new path is
 * returned to the caller with result code 200.
 */
package com.jd.honeybee.ui.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.model.UserBean;
import com.jd.honeybee.util.StringUtils;
import com.jd.honeybee.util.UserController;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserActivity extends BaseActivity {
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_realName)
    TextView tvRealName;
    /**
     * May be null when no "data" extra was given; setData, the update helpers and saveUser check
     * for this, but the real-name click reads it directly.
     */
    private UserBean userBean;
    /**
     * Request code for the real-name screen; onActivityResult matches it together with result code
     * 200.
     */
    private int requestCode = 1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_user;
    }

    @OnClick({R.id.rl_head, R.id.rl_nickName, R.id.rl_phone, R.id.rl_realName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                openHeadDialog();
                break;
            // The nickname and phone rows are bound but do nothing.
            case R.id.rl_nickName:

                break;
            case R.id.rl_phone:
                break;
            case R.id.rl_realName:
                // With no id card on file, the verification screen is opened for a result;
                // otherwise UserinformationActivity is started without one.
                if (TextUtils.isEmpty(userBean.idCard)) {
                    ActivityUtils.startActivityForResult(UserActivity.this, RealNameActivity.class, requestCode);
                } else
                    ActivityUtils.startActivity(UserActivity.this, UserinformationActivity.class);
                break;
        }
    }

    @Override
    protected void initData() {
        userBean = getIntent().getParcelableExtra("data");
        setData();
    }

    /**
     * 填充数据
     */
    private void setData() {
        // The nickname view shows the user's id, and the phone is masked by
        // StringUtils.toPhoneStar.
        if (userBean != null) {
            initHead(userBean.photo);
            tvNickName.setText(userBean.id);
            tvPhone.setText(StringUtils.toPhoneStar(userBean.mobileNumber));
            initRealName(userBean.idCard);
        }
    }

    /**
     * 头像
     *
     * @param headUrl 头像链接
     */
    private void initHead(String headUrl) {
        // The stored path is relative, so the host is prefixed before Glide loads it; an empty
        // path leaves the current image and userBean unchanged.
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(UserActivity.this).load("https://www.app-server.example" + headUrl).into(head);
            if (userBean != null) {
                userBean.photo = headUrl;
            }
        }
    }

    private void initRealName(String id) {
        // An empty id card shows the incomplete-info label; otherwise the verified label is shown
        // and the id is copied into userBean, so a later tap on the row opens the information
        // screen instead of verification.
        if (TextUtils.isEmpty(id)) {
            tvRealName.setText("信息未补全");
        } else {
            tvRealName.setText("已认证");
            if (userBean != null) {
                userBean.idCard = id;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The real-name screen reports success with the custom result code 200 and the id card in
        // the "data" extra; a null intent is ignored.
        if (requestCode == this.requestCode && resultCode == 200) {//跳转回来 并且成功了
            if (data == null)
                return;
            String idCard = data.getStringExtra("data");
            initRealName(idCard);
        }
        // Picture results use RESULT_OK instead; the two checks are independent, so each request
        // code is handled by its own branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    upLoadImage(selectList);
                    break;
            }
        }
    }

    /**
     * 选择头像
     */
    private void openHeadDialog() {
        // The dialog is a local captured by the three listeners; each choice dismisses it after
        // starting its action.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.dialog_head_layout, null);
        dialog.setContentView(view);
        dialog.show();
        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 从相册选择头像
     */
    private void openGallery() {
        // Picks a single image as JPEG, cropped to a 1:1 square under a circular overlay and then
        // compressed; cropCompressQuality 30 and minimumCompressSize 100 set the compression, and
        // the result returns under CHOOSE_REQUEST.
        PictureSelector.create(UserActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageFormat(PictureMimeType.JPEG)
                .circleDimmedLayer(true)
                .freeStyleCropEnabled(true)
                .withAspectRatio(1, 1)
                .enableCrop(true)
                .compress(true)
                .cropCompressQuality(30)//质量值
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拍照选择头像
     */
    private void openCamera() {
        // 单独拍照
        PictureSelector.create(UserActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageFormat(PictureMimeType.JPEG)
                .circleDimmedLayer(true)
                .freeStyleCropEnabled(true)
                .withAspectRatio(1, 1)
                .enableCrop(true)
                .compress(true)
                .cropCompressQuality(30)//质量值
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 上传头像
     */
    private void upLoadImage(List<LocalMedia> selectList) {
        // Only the first selected item's compressed path is used; nothing is uploaded if that path
        // is empty or the file no longer exists.
        if (selectList != null && selectList.size() > 0) {
            LocalMedia localMedia = selectList.get(0);
            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                File file = new File(localMedia.getCompressPath());
                if (file.exists()) {
                    // The response's data field is taken as the stored file path and passed to
                    // saveUser.
                    OkGo.<BaseBean<String>>post("https://www.app-server.example/file/upload?resultType=0")//
                            .tag(this)//
                            .isMultipart(true)//
                            .params("file", file)
                            .execute(new DialogCallback<BaseBean<String>>(UserActivity.this) {
                                @Override
                                public void onSuccess(Response<BaseBean<String>> response) {
                                    super.onSuccess(response);
                                    saveUser(response.body().data);
                                }

                                @Override
                                public void uploadProgress(Progress progress) {
                                    super.uploadProgress(progress);
                                }
                            });
                }
            }
        }
    }

    /**
     * 更新用户头像信息
     */
    private void saveUser(final String headUrl) {
        // Falls back to the phone stored in UserController when no user was passed; an empty id
        // stops with a toast before any request.
        String userId;
        if (userBean != null)
            userId = userBean.id;
        else
            userId = UserController.getInstance().getPhone();
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showShort("用户ID获取异常");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        map.put("photo", headUrl);
        JSONObject jsonObject = new JSONObject(map);
        // PUT to the user-specific path with id and photo fields; the view and userBean change
        // only after the server responds with success.
        OkGo.<BaseBean<String>>put("https://www.app-server.example/users/selective/" + userId)//
                .tag(this)
                .upJson(jsonObject)
                .execute(new DialogCallback<BaseBean<String>>(UserActivity.this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                        initHead(headUrl);
                        Intent intent = new Intent();
                        intent.putExtra("data", headUrl);
                        // Result 200 with the new path in "data" tells the caller the avatar
                        // changed; the result is set, but the screen is not finished here.
                        setResult(200, intent);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending upload or user update so their callbacks do not reach a destroyed
        // activity.
        OkGo.getInstance().cancelTag(this);
    }
}
