/*
 * Home tab: a toolbar and picture banner above a container that holds HomeMainFragment. On init it
 * fetches the logged-in user, keeping their ID card number in idCard, and fetches the banner
 * pictures, which GlideImageLoader draws from each row's relative pictureUrl. The child fragment
 * is loaded lazily once, and the status bar turns white whenever the tab is visible. The user is
 * fetched again when a result comes back with this fragment's request code and result code 200.
 */
package com.jd.honeybee.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.base.BaseMainFragment;
import com.jd.honeybee.http.JsonCallback;
import com.jd.honeybee.model.BannerBean;
import com.jd.honeybee.model.UserBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页
 */

public class HomeFragment extends BaseMainFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Request code matched in onActivityResult; only a return with this code and result code 200
     * refetches the user.
     */
    private int requestCode =1;
    private String idCard;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        super.initData();

        BarUtils.addMarginTopEqualStatusBarHeight(toolbar);
        getUser();
        initBanner();

    }

    private void getUser() {
        OkGo.<BaseBean<UserBean>>get("https://www.honeybee.example/users/getLoginUser")
                .tag(this)
                .execute(new JsonCallback<BaseBean<UserBean>>() {
                    @Override
                    public void onSuccess(Response<BaseBean<UserBean>> response) {
                        super.onSuccess(response);
                        // Only an "OK" reply updates idCard; otherwise it keeps its previous
                        // value, which starts as null.
                        if(response.body().code.equals("OK")){
                            idCard = response.body().data.idCard;
                        }
                    }
                });
    }

    private void initBanner() {
        Map<String, String> params = new HashMap<>();
        // The body asks for pictures of type banner that belong to app_index.
        params.put("outId","app_index");
        params.put("type","banner");
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<BaseBean<BannerBean>>post("https://www.honeybee.example/pictures/list?sortField= seq_num& sortOrder=-1")
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseBean<BannerBean>>() {
                    @Override
                    public void onSuccess(Response<BaseBean<BannerBean>> response) {
                        super.onSuccess(response);
                        // The pictures are shown only when the code is "OK" and the banner is
                        // still bound, so a reply arriving after the view is gone is dropped.
                        if(response.body().code.equals("OK")){
                            //设置图片加载器
                            if (banner!=null){
                                banner.setImageLoader(new GlideImageLoader());
                                banner.setImages(response.body().data.rows);
                                //banner设置方法全部调用完毕时最后调用
                                banner.start();
                            }
                        }
                    }
                });
    }

    //图片加载
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each banner item is a BannerBean.Rows from the list given to setImages, which is
            // what makes the cast hold. Its pictureUrl is appended to the site's base address:
            // "/img/a.jpg" becomes the base followed by "/img/a.jpg".
            BannerBean.Rows rows = (BannerBean.Rows) path;
            Glide.with(context).load("https://www.honeybee.example"+rows.pictureUrl).into(imageView);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The check keeps a restored or repeated lazy init from adding a second HomeMainFragment
        // to fl_home_container.
        if(findChildFragment(HomeMainFragment.class)==null){

            loadRootFragment(R.id.fl_home_container,HomeMainFragment.newInstance());
        }

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Repainted on each visibility change because the status bar is shared with other tabs; 38
        // is the alpha passed to BarUtils.
        BarUtils.setStatusBarColor(_mActivity, ContextCompat.getColor(_mActivity, R.color.white), 38);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==this.requestCode&&resultCode==200){
            getUser();
        }
    }


}
