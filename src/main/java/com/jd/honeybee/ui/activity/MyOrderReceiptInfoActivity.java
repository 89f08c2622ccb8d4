/*
 * Shows one order record's details and photos, and lets the user change the record's state, open a
 * contract PDF and attach photos. initData reads the four extras that actionStart puts in, sets
 * which buttons are visible from status, and calls getData. getData fetches the order detail,
 * which setData fills in, and the order's picture list, which setAdapter shows. Picking images
 * leads to onActivityResult and then upLoadImage, which uploads each file; after every upload,
 * savePicture posts the comma-joined URL string built so far, and getData reloads. Every OkGo
 * request is tagged with the activity so that onDestroy can cancel them together.
 */
package com.jd.honeybee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.artifex.mupdf.viewer.DocumentActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jd.honeybee.R;
import com.jd.honeybee.adapter.PictureAdapter;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.model.OrderSimpleInfoBean;
import com.jd.honeybee.model.PicturesBean;
import com.jd.honeybee.util.StringUtils;
import com.jd.honeybee.widget.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class MyOrderReceiptInfoActivity extends BaseActivity {

    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_payDate)
    TextView tvPayDate;
    @BindView(R.id.product)
    ImageView product;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_order_describe)
    TextView tvOrderDescribe;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * orderid is sent to the server as orderRecordId, and as remarks when listing pictures; id is
     * sent only as orderId by savePicture.
     */
    String orderid;
    String id;
    PictureAdapter adapter;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_contract)
    TextView tv_contract;

    /**
     * Holds either the rows from the server's picture list or, after an upload batch starts, a new
     * list built from the uploaded URLs; setAdapter hands it to the adapter.
     */
    List<PicturesBean.RowsBean> pictures;
    /**
     * Comma-joined URLs of a batch's uploads, recreated on the batch's first success; with uploads
     * returning a, b and c it reads "a", then "a,b", then "a,b,c".
     */
    StringBuffer sb;
    /**
     * pictureNum is the number of items selected in the batch; upPictureNum counts successful
     * uploads and is reset to 0 when a batch starts.
     */
    int pictureNum;
    int upPictureNum;
    String orderType;
    String status;



    @Override
    public int setLayoutId() {
        return R.layout.activity_myorder_receipt_info;
    }

    @Override
    protected void initData() {
        // status must be present: initButton, the picture-list callback and setAdapter all call
        // status.equals, so a missing "status" extra throws a NullPointerException.
        orderid = getIntent().getStringExtra("orderid");
        id = getIntent().getStringExtra("id");
        orderType = getIntent().getStringExtra("orderType");
        status = getIntent().getStringExtra("status");
        initButton();
        getData();

        tv_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Contract();
            }
        });
    }

    private void Contract() {
        // Asks the server for the contract file URL of this order record, then downloads that URL
        // with OkHttpUtils, a client separate from OkGo, to getCacheDir()/temp/qcl.pdf; every
        // download reuses that same file name.
        OkGo.<BaseBean<String>>get("https://www.sample-host.example/applySigns/"+orderid).tag(this).execute(new DialogCallback<BaseBean<String>>(this){
            @Override
            public void onSuccess(Response<BaseBean<String>> response) {
                super.onSuccess(response);
                String fileUrl=response.body().data;
                OkHttpUtils.get(fileUrl).tag(this).execute(new DownloadFileCallBack(getCacheDir() + "/temp","qcl.pdf"));
            }
        });

    }


    /**
     * Saves the response to the directory and file name given to the constructor, then opens the
     * file in the PDF viewer.
     */
    private class DownloadFileCallBack extends FileCallback{

            /**
             * 文件存储的目录，文件存储的名字
             */
            public DownloadFileCallBack(String destFileDir, String destFileName) {
                super(destFileDir, destFileName);
            }

            @Override
            public void onBefore(BaseRequest request) {
            }

            @Override
            public void onResponse(boolean isFromCache, File file, Request request, @Nullable okhttp3.Response response) {
                // 下载完成后用 pdf 查看器打开
                Intent urlIntent=new Intent(MyOrderReceiptInfoActivity.this,DocumentActivity.class);
                // The viewer is started with ACTION_VIEW and a file Uri pointing at the downloaded
                // file.
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                urlIntent.setAction(Intent.ACTION_VIEW);
                urlIntent.setData(Uri.fromFile(file));
                startActivity(urlIntent);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Progress is only printed to standard output; nothing on screen changes.
                System.out.println("downloadProgress -- " + totalSize + "  " + currentSize + "  " + progress + "  " + networkSpeed);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
                // A failed download shows a short "download error" toast, and the viewer is not
                // opened.
                super.onError(isFromCache, call, response, e);
                ToastUtils.showShort("下载出错");
            }

        }


    /**
     * CONFIRMED shows llButton and hides tvOk; BEGIN_CONSTRUCTION shows tvOk, hides llButton and
     * sets the "upload pictures" subtitle; any other status hides both.
     */
    private void initButton() {
        if ( status.equals("CONFIRMED")){
            llButton.setVisibility(View.VISIBLE);
            tvOk.setVisibility(View.GONE);
        }else if  ( status.equals("BEGIN_CONSTRUCTION")){
            titlebar.setSubTitleText("上传图片");
            tvOk.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.GONE);
        }else {
            tvOk.setVisibility(View.GONE);
            llButton.setVisibility(View.GONE);
        }

    }

    /**
     * Puts the extras under the keys that initData reads; note the argument order is orderType,
     * orderid, status, id.
     */
    public  static void actionStart(Context context, String orderType, String orderid,String status,String id){
        Intent intent = new Intent(context,MyOrderReceiptInfoActivity.class);
        intent.putExtra("orderid",orderid);
        intent.putExtra("id",id);
        intent.putExtra("orderType",orderType);
        intent.putExtra("status",status);
        context.startActivity(intent);
    }
    /**
     * The detail request and the picture-list request run independently, so either callback may
     * run first.
     */
    private void getData() {
        OkGo.<BaseBean<OrderSimpleInfoBean>>get("https://www.sample-host.example/orderRecords/detail")
                .tag(this)
                .params("orderRecordId", orderid)
                .execute(new DialogCallback<BaseBean<OrderSimpleInfoBean>>(this) {
            @Override
            public void onSuccess(Response<BaseBean<OrderSimpleInfoBean>> response) {
                super.onSuccess(response);
                OrderSimpleInfoBean data = response.body().data;
                setData(data);
            }
        });
        // The JSON body is {"type":"order","remarks":orderid}, and the query asks for a page size
        // of 100.
        Map<String, String> map = new HashMap<>();
        map.put("type", "order");
        map.put("remarks", orderid);
        OkGo.<BaseBean<PicturesBean>>post("https://www.sample-host.example/pictures/list?pageSize=100").tag(this)
                .upJson(new JSONObject(map))
                .execute(new DialogCallback<BaseBean<PicturesBean>>(this) {
            @Override
            public void onSuccess(Response<BaseBean<PicturesBean>> response) {
                super.onSuccess(response);
                PicturesBean data = response.body().data;
                // When rows is null or empty, pictures and the adapter are left untouched, so any
                // grid already shown stays as it is.
                if (data.rows != null && data.rows.size() > 0) {
                    pictures = data.rows;
                    setAdapter();
                }

                if ( status.equals("BEGIN_CONSTRUCTION")){
                    titlebar.setSubTitleText("上传图片");
                }
                // The subtitle click opens the gallery for every status, but the subtitle text is
                // only set for BEGIN_CONSTRUCTION.
                titlebar.setSubTitleOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGallery();
                    }
                });
            }
        });
    }

    private void openGallery() {
        // Opens a multi-select image picker for 1 to 6 images with compression on; the result
        // returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(MyOrderReceiptInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .maxSelectNum(6)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .imageFormat(PictureMimeType.JPEG)// 拍照保存图片格式后缀
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(30)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for CHOOSE_REQUEST is handled; a cancelled picker does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    upLoadImage(selectList);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    break;
            }
        }
    }

    /**
     * Only items with a non-empty compressed path whose file exists are uploaded, but pictureNum
     * counts every selected item; with 3 selected and 1 skipped, pictureNum is 3 and only 2
     * uploads run.
     */
    private void upLoadImage(List<LocalMedia> selectList) {
        if (selectList != null && selectList.size() > 0) {
            upPictureNum = 0;
            pictureNum = selectList.size();
            for (int i = 0; i < pictureNum; i++) {
                LocalMedia media = selectList.get(i);
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                    File file = new File(media.getCompressPath());
                    if (file.exists()) {
                        // Every file is posted as its own multipart request without waiting for
                        // the others, so callbacks run in the order responses arrive, and sb
                        // follows that order rather than the selection order.
                        OkGo.<BaseBean<String>>post("https://www.sample-host.example/file/upload?resultType=0")
                                .tag(this)
                                .isMultipart(true)
                                .params("file", file)
                                .execute(new DialogCallback<BaseBean<String>>(this) {
                            @Override
                            public void onSuccess(Response<BaseBean<String>> response) {
                                super.onSuccess(response);
                                // The first success of a batch replaces sb and pictures with new
                                // ones, dropping the list shown before; later successes append ","
                                // and the URL. Every branch then posts the whole string so far
                                // through savePicture.
                                if (upPictureNum == 0) {
                                    sb = new StringBuffer();
                                    pictures = new ArrayList<>();
                                    sb.append(response.body().data);
                                    savePicture();
                                } else if (upPictureNum == pictureNum - 1) {
                                    sb.append(",");
                                    sb.append(response.body().data);
                                    savePicture();
                                } else {
                                    sb.append(",");
                                    sb.append(response.body().data);
                                    savePicture();
                                }
                                // Adding the uploaded URL to pictures is what lets setAdapter, run
                                // after savePicture succeeds, show the new image.
                                PicturesBean.RowsBean bean = new PicturesBean.RowsBean();
                                bean.pictureUrl = response.body().data;
                                pictures.add(bean);
                                upPictureNum++;
                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                super.uploadProgress(progress);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // OkGo calls onFinish after each request ends, whether it
                                // succeeded or failed, so getData runs once per uploaded file and
                                // reloads both the details and the server's picture list.
                                getData();
                            }
                        });
                    }
                }

            }
        }
    }

    /**
     * Posts orderId, orderRecordId and the current sb; for a batch of three uploads it is posted
     * three times, with "a", "a,b" and "a,b,c".
     */
    private void savePicture() {
        OkGo.<BaseBean<String>>post("https://www.sample-host.example/pictures/savePicture")
                .tag(this)
                .params("orderId", id)
                .params("orderRecordId", orderid)
                .params("pictureStr", sb.toString())
                .execute(new DialogCallback<BaseBean<String>>(this) {
            @Override
            public void onSuccess(Response<BaseBean<String>> response) {
                super.onSuccess(response);
                setAdapter();
            }
        });
    }

    /**
     * Each call builds a new 3-column grid and a new adapter and replaces the one already shown;
     * the tappable header that opens the gallery is added only for BEGIN_CONSTRUCTION.
     */
    private void setAdapter(){
        View headerView = getLayoutInflater().inflate(R.layout.rv_header,null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PictureAdapter( this,R.layout.item_picture_layout);
        if ( status.equals("BEGIN_CONSTRUCTION")){
            titlebar.setSubTitleText("上传图片");
            adapter.addHeaderView(headerView);
        }
        adapter.setHeaderViewAsFlow(true);
        recycler.setAdapter(adapter);
        adapter.setNewData(pictures);

        headerView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });

    }
    /**
     * Nothing is filled in when order is null. The creator's name is shown through
     * StringUtils.toNameStar, and the photo path is appended to the server host to form the image
     * URL.
     */
    private void setData(OrderSimpleInfoBean data) {
        if (data.order != null) {
            if (data.order.createUser != null) {
                tvName.setText(StringUtils.toNameStar(data.order.createUser.realname));
                Glide.with(this).load("https://www.sample-host.example" + data.order.createUser.photo).into(head);
            }
            tvAddress.setText(data.order.location);

            tvDate.setText("开工时间：" + data.order.startTime);

            if (data.order.payTime != null) {
                tvPayDate.setText("支付时间：" + data.order.payTime.value);
            }

            tvOrderDescribe.setText(data.order.remark);

            // The "包工订单" type shows area, days, hours and fare; for example, area 50, 3 days, 8
            // hours and fare 20 give "50平方米，工作3天，每天工作8小时，车费20元". Other types need typeInfo,
            // accommodation and modeOfPayment to be non-null; otherwise the text is left as it
            // was.
            if (data.order.type.value.equals("包工订单")) {
                tvOrderInfo.setText(data.order.area + "平方米，工作" + data.order.workingDayNum + "天，每天工作" + data.order.workingHours + "小时，车费" + data.order.fare + "元");
            } else if (data.order.typeInfo != null && data.order.accommodation != null && data.order.modeOfPayment != null) {
                tvOrderInfo.setText("需要" + data.order.typeInfo.value + data.order.workerNum + "人，工作" + data.order.workingDayNum + "天，每天工作" + data.order.workingHours + "小时，车费" + data.order.fare + "元，" + data.order.accommodation.value + "，" + data.order.modeOfPayment.value);
            }
        }



        
    }

    /**
     * Each button posts one state change for this order record and closes the screen once that
     * request succeeds.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_start, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_start:
                start();
                break;
            case R.id.tv_ok:

                complete();
                break;
        }
    }

    private void complete() {
        OkGo.<BaseBean<String>>post("https://www.sample-host.example/orderRecords/projectComplete")
                .tag(this)
                .params("orderRecordId", orderid)
                .execute(new DialogCallback<BaseBean<String>>(this) {
            @Override
            public void onSuccess(Response<BaseBean<String>> response) {
                super.onSuccess(response);
                finish();
            }
        });
    }

    private void start() {
        OkGo.<BaseBean<String>>post("https://www.sample-host.example/orderRecords/beginConstruction")
                .tag(this)
                .params("orderRecordId", orderid)
                .execute(new DialogCallback<BaseBean<String>>(this) {
            @Override
            public void onSuccess(Response<BaseBean<String>> response) {
                super.onSuccess(response);
                finish();
            }
        });
    }

    private void cancel() {
        OkGo.<BaseBean<String>>post("https://www.sample-host.example/orderRecords/cancel")
                .tag(this)
                .params("orderRecordId", orderid)
                .execute(new DialogCallback<BaseBean<String>>(this) {
            @Override
            public void onSuccess(Response<BaseBean<String>> response) {
                super.onSuccess(response);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding OkGo requests tagged with this activity so their callbacks do
        // not update views after the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
