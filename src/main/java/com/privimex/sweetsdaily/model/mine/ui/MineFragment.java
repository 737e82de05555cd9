/*
 * Shows the user's profile screen: avatar, name, today's reading time, candy totals, balance, a
 * banner carousel and a list of reward entries, and routes most taps through a login check to the
 * login, withdraw, record, team or sign-in screens. initView builds the reward list, the Glide
 * options and the avatar, then asks MinePresenter for the carousel and the award figures, which
 * updateCarousel and updateAwardInfo put on screen. An avatar change goes from takePhoto or
 * pickPhoto through onActivityResult and uploadAvatar to the presenter, and updateHeadAvatar
 * applies the new URL. photoFile and promptDialog are shared along that path. The invite dialog
 * builds a QR code from the stored invite code and headBitmap, and shares a screenshot of its own
 * content.
 */
package com.privimex.sweetsdaily.model.mine.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cc.library.BaseSmartDialog;
import com.cc.library.SmartDialog;
import com.cc.library.c;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.code.qjl.qlibrary.viewpager.AutoScrollViewPager;
import com.code.qjl.qlibrary.viewpager.BannerItem;
import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.base.App;
import com.privimex.sweetsdaily.base.BaseFragment;
import com.privimex.sweetsdaily.entity.award.MineCommonBean;
import com.privimex.sweetsdaily.entity.award.MyCarouseBean;
import com.privimex.sweetsdaily.entity.award.TGInfoBean;
import com.privimex.sweetsdaily.entity2.CheckedEntity;
import com.privimex.sweetsdaily.entity2.SizeEntity;
import com.privimex.sweetsdaily.model.WebActivity;
import com.privimex.sweetsdaily.model.account.LoginMobileActivity;
import com.privimex.sweetsdaily.model.award.WithdrawActivity;
import com.privimex.sweetsdaily.model.mine.adapter.MineExpandableAdapter;
import com.privimex.sweetsdaily.model.mine.presenter.MinePresenter;
import com.privimex.sweetsdaily.net.ApiClient;
import com.privimex.sweetsdaily.model.mine.view.MineWithdrawView;
import com.privimex.sweetsdaily.util.BlurUtils;
import com.privimex.sweetsdaily.util.FileUriUtils;
import com.privimex.sweetsdaily.util.ImageLoader;
import com.privimex.sweetsdaily.util.ImageUtils;
import com.privimex.sweetsdaily.util.PathUtils;
import com.privimex.sweetsdaily.util.PermissionUtils;
import com.privimex.sweetsdaily.util.QrCodeUtils;
import com.privimex.sweetsdaily.util.SafeClickListener;
import com.privimex.sweetsdaily.util.ScreenUtils;
import com.privimex.sweetsdaily.util.ScreenshotUtil;
import com.privimex.sweetsdaily.util.SpUtil;
import com.privimex.sweetsdaily.util.SpUtils;
import com.privimex.sweetsdaily.util.StringUtil;
import com.privimex.sweetsdaily.util.ToastUtil;
import com.privimex.sweetsdaily.dateutil.DurationFormatter;
import com.privimex.sweetsdaily.widgets.ObservableScrollView;
import com.privimex.sweetsdaily.widgets.WrapContentLinearLayoutManager;
import com.privimex.sweetsdaily.widgets.promptlibrary.LoadingDialog;
import com.privimex.sweetsdaily.widgets.promptlibrary.PromptOption;
import com.privimex.sweetsdaily.widgets.promptlibrary.PromptOptionListener;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineWithdrawView {
    /**
     * Request codes: MY_TAKE_PHOTO is the camera result and MY_PICK_PHOTO is the gallery
     * result. Both must match the checks in onActivityResult.
     */
    private static final int MY_TAKE_PHOTO = 103;
    private static final int MY_PICK_PHOTO = 104;

    /**
     * Bound by ButterKnife. Shows the circle-cropped avatar, and a tap on it starts the login
     * check, the permission check and the photo choice in onClick.
     */
    @BindView(R.id.iv_mine_avatar)
    ImageView imageViewAvatar;
    @BindView(R.id.tv_mine_money)
    TextView textViewMineMoney;
    @BindView(R.id.tv_tg_today)
    TextView textViewTGToday;
    @BindView(R.id.tv_read_time)
    TextView textViewReadTime;
    @BindView(R.id.tv_tg_total)
    TextView textViewTGTotal;

    @BindView(R.id.tv_mine_name)
    TextView tvName;
    /**
     * Gets a blurred copy of the avatar as its background only in updateHeadAvatar, with a fixed
     * grey color when that download fails.
     */
    @BindView(R.id.rl_bg)
    RelativeLayout relativeLayoutBg;
    @BindView(R.id.fl_mine_viewpage)
    FrameLayout flViewPage;

    @BindView(R.id.mine_viewpager)
    AutoScrollViewPager viewPager_mine;
    @BindView(R.id.ll_dot)
    LinearLayout linearLayoutDot;
    @BindView(R.id.ll_tg_total)
    LinearLayout llTotal;
    @BindView(R.id.ll_tg_today)
    LinearLayout llToday;
    @BindView(R.id.rv_award)
    RecyclerView rvAward;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    /**
     * Receives the blurred avatar from refreshUserInfo, or the default head icon when that
     * download yields null or fails.
     */
    @BindView(R.id.iv_bg_head)
    ImageView headBigBg;

    /**
     * Refresh and load-more are both turned off in initView, so pulling this layout starts no
     * reload.
     */
    @BindView(R.id.srfl_mine)
    SmartRefreshLayout mineContent;
    /**
     * Backing list handed to MineExpandableAdapter in initView. The click handler and
     * updateAwardInfo index it directly, so the order set in buildAwardItems matters: the last
     * entry must be the daily draw.
     */
    List<MultiItemEntity> items = new ArrayList<>();

    /**
     * Created in initView over items. updateAwardInfo pushes changes to its last row through
     * setData.
     */
    private MineExpandableAdapter adapter;

    private String headUrl = "";//头像的url地址
    private String userName = "";//用户名称

    /**
     * This is set by takePhoto and by pickPhoto, and is read when their result arrives.
     */
    private File photoFile = null;
    /**
     * One LoadingDialog serves both the upload spinner and the photo choice options. Every option
     * listener, updateHeadAvatar and dismissProgress close it through dismiss.
     */
    private LoadingDialog promptDialog;
    /**
     * Created on first use and reused afterwards. showShareInviteDialog dismisses it first if it
     * is still showing.
     */
    private SmartDialog shareDialog = null;

    /**
     * URI for photoFile from FileUriUtils, passed to the camera as EXTRA_OUTPUT so the photo is
     * written into photoFile. Only photoFile is read back in onActivityResult.
     */
    Uri imageUri;
    /**
     * Read from preferences each time the share dialog opens. The QR thread and the copy button
     * both read this field, not a local copy.
     */
    String inviteCode = "";

    /**
     * Reused list: updateCarousel clears and refills it before handing it to the view pager.
     */
    List<BannerItem> carouselItems = new ArrayList<>();
    /**
     * Built once in initView and applied to every Glide avatar load. refreshUserInfo and
     * updateHeadAvatar need it set before they run.
     */
    RequestOptions glideOptions;
    /**
     * Last avatar bitmap delivered to a Glide target. It is passed to QrCodeUtils.createQrCode, so
     * it is still null there if no avatar load has finished.
     */
    Bitmap headBitmap;

    /**
     * The presenter receives this fragment as its view through newPresenter.
     */
    @Override
    protected MinePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * EventBus handler for CheckedEntity. A true flag reloads the stored avatar and name, the
     * carousel and the award figures. A false flag only refreshes today's reading time and the
     * award figures, leaving avatar, name and carousel as they were.
     */
    @Subscribe
    public void updateUserInfo( CheckedEntity checkedEntity ){
        if( checkedEntity.checked ){
            refreshUserInfo();
            presenter.loadCarousel();
            presenter.loadTgInfo( "other" );
        }else {
            // The (long) cast unboxes a Long, which is why the default is the long literal 0l
            // rather than an int 0.
            long readTime = (long) SpUtil.get ( getActivity(), "SYSTEM_READ_TIME", 0l );
            textViewReadTime.setText ( "今日阅读：" + DurationFormatter.formatDuration( readTime ) );
            presenter.loadTgInfo ( "other" );
        }
    }

    protected MinePresenter newPresenter() {
        return new MinePresenter ( this );
    }

    /**
     * Left empty: the first data requests go out at the end of initView instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // Resets earlier ImmersionBar settings for this fragment, then makes the status bar
        // transparent with dark icons and sets the navigation bar color.
        ImmersionBar.with ( this )
                .reset()
                .statusBarColorTransformEnable( false )
                .transparentStatusBar ()
                .statusBarDarkFont ( true, 0.2f )
                .navigationBarColor( R.color.color_text_23 )
                .init ();
        // Must run before the adapter is created below, since the adapter is built on items.
        buildAwardItems ();
        // Attaches the dot indicator container to the pager before updateCarousel supplies any
        // banners.
        viewPager_mine.setDotLayout ( linearLayoutDot, 10 );
        //加载框
        promptDialog = new LoadingDialog ( getActivity() );
        // Not cancelable, so the upload spinner stays until code calls dismiss.
        promptDialog.getDefaultBuilder ().cancelable( false ).cornerRadius ( 3.0f ).loadingDuration ( 2000L );
        adapter = new MineExpandableAdapter ( items );
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager ( getActivity(), WrapContentLinearLayoutManager.VERTICAL, false);
        rvAward.setLayoutManager ( manager );
        rvAward.setAdapter ( adapter );
        // Expands the expandable entries at start, so their contents show without a tap.
        adapter.expandAll ();
        // Only taps on btn_head_award are handled. The adapter position is used as an index into
        // items, so positions and list entries must line up. Entries that are not MineCommonBean
        // are ignored.
        adapter.setOnItemChildClickListener( (baseQuickAdapter, childView, position) -> {
            if( childView.getId () == R.id.btn_head_award ){
                MultiItemEntity multiItemEntity = items.get(position);
                if( multiItemEntity instanceof MineCommonBean ){
                    // Type 0, the invite entry, needs login and, on API 23 and above, camera and
                    // storage permission before the share dialog opens. Types 1 to 3 post
                    // SizeEntity(0, 1), type 4 posts SizeEntity(0, 0) and type 5 does nothing.
                    switch (((MineCommonBean) multiItemEntity).getType ()){
                        case 0:
                           if( !SpUtils.isLoggedIn ( getActivity() ) ){
                               startActivity ( new Intent ( getContext (), LoginMobileActivity.class ) );
                           }else {
                               // Below API 23 runtime permissions don't exist, so the share dialog
                               // opens at once.
                               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                   if (!AndPermission.hasPermissions(getActivity(), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                                       AndPermission.with(getActivity())
                                               .runtime()
                                               .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                                               .onGranted(permissions -> {//授权
                                                   showShareInviteDialog ();
                                               })
                                               .onDenied(permissions -> {
                                                   getActivity().runOnUiThread(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           PermissionUtils.showPermissionDeniedTip( getActivity() );
                                                       }
                                                   });
                                               })
                                               .start();
                                   } else {
                                       showShareInviteDialog ();
                                   }
                               } else {
                                   showShareInviteDialog ();
                               }
                           }
                            break;
                        case 1:
                            EventBus.getDefault().post( new SizeEntity ( 0, 1 ) );
                            break;
                        case 2://评论奖励
                            EventBus.getDefault().post( new SizeEntity ( 0, 1 ) );
                            break;
                        case 3://阅读奖励
                            EventBus.getDefault().post( new SizeEntity ( 0, 1 ) );
                            break;
                        case 4://分享奖励
                            EventBus.getDefault().post( new SizeEntity ( 0, 0 ) );
                            break;
                        case 5://每日抽奖
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // circleCrop gives a round avatar, white is the placeholder and the app logo is the error
        // image. With DiskCacheStrategy.NONE, Glide writes nothing to disk for these loads, so a
        // changed avatar at an old URL is not read back from disk.
        glideOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.color.white)
                .error(R.mipmap.logo_logo)
                .priority(Priority.HIGH) // 优先级
                .diskCacheStrategy( DiskCacheStrategy.NONE );

        // Runs after glideOptions is built, because it applies those options.
        refreshUserInfo();

        rvAward.setNestedScrollingEnabled(false);
        mineContent.setEnableLoadMore ( false );
        mineContent.setEnableRefresh ( false );
        // Both requests go out each time the view is created. updateCarousel and updateAwardInfo
        // fill the matching views.
        presenter.loadCarousel();
        presenter.loadTgInfo ( "other" );
    }

    /**
     * Rebuilds items as five fixed entries with types 0, 2, 3, 4 and 5 in that order, and each id
     * string equals its type. Only the daily draw starts with showAward false, and updateAwardInfo
     * later sets it from the server flag. A second call clears the list first, so entries are not
     * duplicated.
     */
    public void buildAwardItems(){
        if( items != null && items.size() > 0 ){
            items.clear ();
        }
        MineCommonBean itemTG = new MineCommonBean ();
        itemTG.setTitle ( "邀请好友" );
        itemTG.setId ( "0" );
        itemTG.setShowAward ( true );
        itemTG.setContent ( "每邀请1好友下载注册登录，奖励20糖果/天/人，惊喜团队奖励额外再送" );
        itemTG.setCountTG ( "奖励无上限" );
        itemTG.setType ( 0 );
        items.add ( itemTG );

        MineCommonBean itemTGComment = new MineCommonBean ();
        itemTGComment.setTitle ( "评论奖励" );
        itemTGComment.setId ( "2" );
        itemTGComment.setContent ( "发表一次评价奖励1-18糖果，每天上限80糖果" );
        itemTGComment.setCountTG ( "80" );
        itemTGComment.setType ( 2 );
        itemTGComment.setShowAward ( true );
        items.add ( itemTGComment );

        MineCommonBean itemTGRead = new MineCommonBean ();
        itemTGRead.setTitle ( "阅读奖励" );
        itemTGRead.setId ( "3" );
        itemTGRead.setContent ( "阅读一篇文章奖励1-18个糖果，每天上限80糖果" );
        itemTGRead.setCountTG ( "80" );
        itemTGRead.setType ( 3 );
        itemTGRead.setShowAward ( true );
        items.add ( itemTGRead );

        MineCommonBean itemTGShare = new MineCommonBean ();
        itemTGShare.setTitle ( "分享奖励" );
        itemTGShare.setId ( "4" );
        itemTGShare.setContent ( "分享转发内容一次奖励1-18糖果，每天上限80糖果" );
        itemTGShare.setCountTG ( "80" );
        itemTGShare.setType ( 4 );
        itemTGShare.setShowAward ( true );
        items.add ( itemTGShare );

        MineCommonBean itemTGAPP = new MineCommonBean ();
        itemTGAPP.setTitle ( "每日抽奖" );
        itemTGAPP.setId ( "5" );
        itemTGAPP.setContent ( "" );
        itemTGAPP.setCountTG ( "20" );
        itemTGAPP.setShowAward ( false );
        itemTGAPP.setType ( 5 );
        items.add ( itemTGAPP );
    }

    /**
     * ButterKnife routes the nine listed ids here. Every branch except settings checks
     * SpUtils.isLoggedIn and opens LoginMobileActivity when the user is logged out.
     */
    @OnClick({R.id.iv_mine_avatar, R.id.iv_setting, R.id.tv_sign_in, R.id.ll_withdraw, R.id.tv_mine_money, R.id.ll_tg_today, R.id.ll_tg_total, R.id.ll_my_team, R.id.tv_withdraw})
    public void onClick(View view) {
        switch (view.getId ()) {
            case R.id.iv_mine_avatar://设置头像
                // A logged-in user gets the same permission flow as the invite entry, ending in
                // showPhotoChoiceDialog instead of the share dialog.
                if( SpUtils.isLoggedIn ( getActivity() ) ){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!AndPermission.hasPermissions(getActivity(), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
                            AndPermission.with(getActivity())
                                    .runtime()
                                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                                    .onGranted(permissions -> {//授权
                                        showPhotoChoiceDialog ();
                                    })
                                    .onDenied(permissions -> {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PermissionUtils.showPermissionDeniedTip( getActivity() );
                                            }
                                        });
                                    })
                                    .start();
                        } else {
                            showPhotoChoiceDialog ();
                        }
                    } else {
                        showPhotoChoiceDialog ();
                    }
                }else {//未登录
                    startActivity ( new Intent ( getContext (), LoginMobileActivity.class ) );
                }
                break;
            case R.id.iv_setting://设置中心
                startActivity ( new Intent ( getContext (), SettingActivity.class ) );
                break;
            // ll_withdraw, tv_withdraw and tv_mine_money all open WithdrawActivity behind the same
            // login check.
            case R.id.ll_withdraw://点击提现
                if( !SpUtils.isLoggedIn ( getActivity() ) ){
                    startActivity ( new Intent ( getContext (), LoginMobileActivity.class ) );
                }else {
                    startActivity ( new Intent ( getContext (), WithdrawActivity.class ) );
                }
                break;
            case R.id.tv_withdraw://点击提现
                if( !SpUtils.isLoggedIn ( getActivity() ) ){
                    startActivity ( new Intent ( getContext (), LoginMobileActivity.class ) );
                }else {
                    startActivity ( new Intent ( getContext (), WithdrawActivity.class ) );
                }
                break;
            case R.id.tv_sign_in://点击签到
                if( !SpUtils.isLoggedIn ( getActivity() ) ){
                    startActivity ( new Intent ( getContext (), LoginMobileActivity.class ) );
                }else {
                    startActivity ( new Intent ( getContext (), SignInActivity.class ) );
                }
                break;
            case R.id.tv_mine_money://点击金额进入提现页面
                if( !SpUtils.isLoggedIn ( getActivity() ) ){
                    startActivity ( new Intent ( getContext (), LoginMobileActivity.class ) );
                }else {
                    startActivity ( new Intent ( getContext (), WithdrawActivity.class ) );
                }
                break;
            // The today and total blocks both open AwardRecordActivity.
            case R.id.ll_tg_today://今日
                if( !SpUtils.isLoggedIn ( getActivity() ) ){
                    startActivity ( new Intent ( getContext (), LoginMobileActivity.class ) );
                }else {
                    startActivity ( new Intent ( getContext (), AwardRecordActivity.class ) );
                }
                break;
            case R.id.ll_tg_total://全部
                if( !SpUtils.isLoggedIn ( getActivity() ) ){
                    startActivity ( new Intent ( getContext (), LoginMobileActivity.class ) );
                }else {
                    startActivity ( new Intent ( getContext (), AwardRecordActivity.class ) );
                }
                break;
            case R.id.ll_my_team://我的团队
                if( !SpUtils.isLoggedIn ( getActivity() ) ){
                    startActivity ( new Intent ( getContext (), LoginMobileActivity.class ) );
                }else {
                    Intent intent = new Intent ( getActivity (), MyTeamActivity.class );
                    // FLAG_ACTIVITY_NEW_TASK is set only for the team screen. The other targets
                    // start with default flags.
                    intent.setFlags ( Intent.FLAG_ACTIVITY_NEW_TASK );
                    startActivity ( intent );
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo(){
        // With nothing stored, headUrl is empty and userName falls back to the guest label.
        headUrl = SpUtils.getValue ( getActivity(), "USER_HEAD_KEY", "" ).toString ();
        userName = SpUtils.getValue ( getActivity (), "USER_NAME_KEY", "游客" ).toString ();
        // Any URL with no "http" anywhere in it is treated as relative. The base URL loses its
        // last character, so a base ending in '/' joined to a stored path starting with '/' gives
        // a single slash. An empty headUrl also takes this branch and becomes the trimmed base
        // URL.
        if(headUrl.indexOf("http") == -1){
            headUrl = ApiClient.getBaseUrl().substring(0, ApiClient.getBaseUrl().length() - 1) + headUrl;
        }
        // The avatar is loaded twice. ImageLoader fills the view first, then the Glide target
        // below replaces it with the circle-cropped result and keeps its bitmap for the invite QR
        // code.
        ImageLoader.loadHeadImage( getActivity(), imageViewAvatar, headUrl );
        Glide.with( getActivity() )
                .load( headUrl )
                .apply( glideOptions )
                .into( new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageViewAvatar.setImageDrawable ( resource );
                        // The cast expects Glide to deliver a BitmapDrawable, and headBitmap only
                        // changes when this target receives a resource.
                        headBitmap = ((BitmapDrawable)resource).getBitmap ();
                    }

                });
        // BlurUtils.downloadBitmap runs on an io thread with argument 8, and the result is applied
        // on the main thread. A null bitmap and an error both fall back to the default head icon,
        // and headBigBg is null-checked each time because the result arrives later.
        Observable.just ( headUrl )
                .map( new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) {
                        return BlurUtils.downloadBitmap( s, 8 );
                    }
                })
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( bitmap -> {
                    if( bitmap != null ){
                        if( headBigBg != null ){
                            headBigBg.setImageDrawable ( new BitmapDrawable ( getResources (), bitmap ) );
                        }
                    }
                    else if( headBigBg != null )headBigBg.setImageResource ( R.mipmap.icon_head_default );
                }, throwable -> {
                    throwable.printStackTrace ();
                    if( headBigBg != null )headBigBg.setImageResource ( R.mipmap.icon_head_default );
                });
        // Name and reading time are set at once, before either image request finishes.
        tvName.setText ( userName );
        long readTime = (long) SpUtil.get ( getActivity(), "SYSTEM_READ_TIME", 0l );
        textViewReadTime.setText ( "今日阅读：" + DurationFormatter.formatDuration( readTime ) );
    }

    /**
     * A false result from isNotEmpty stops the upload with a toast, and the upload dialog shown
     * before this call stays open.
     */
    public void uploadAvatar(File f){
        boolean isSuccess = StringUtil.isNotEmpty ( f, true );
        if(!isSuccess){
            ToastUtil.showToast ( getActivity(), "文件获取失败！" );
            return;
        }
        // updateHeadAvatar and dismissProgress both close the loading dialog opened in
        // onActivityResult.
        presenter.uploadAvatar ( f );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult ( requestCode, resultCode, data );
        // Any other result code, for example a cancelled camera or picker, does nothing, and
        // photoFile keeps the path set before launch.
        if( resultCode == Activity.RESULT_OK ){
            // The camera wrote to photoFile through imageUri, both set in takePhoto. The image is
            // compressed onto its own path before upload, so source and target are the same file.
            if (requestCode == MY_TAKE_PHOTO) {//拍照获取头像
                promptDialog.showLoading ( "上传中..." );
                ImageUtils.compressImage(photoFile, photoFile.getAbsolutePath());
                uploadAvatar( photoFile );
            } else if (requestCode == MY_PICK_PHOTO) {//从相册选择头像
                // photoFile was created in pickPhoto as the compression target. The picked
                // image is read from its own path and written into photoFile, so only photoFile is
                // uploaded.
                promptDialog.showLoading ( "上传中..." );
                //1.获取选中的图片uri地址
                Uri uri = data.getData();
                // PathUtils turns the picked content URI into a file path, and compressImage reads
                // the source image from that path.
                String imagePath = PathUtils.getPathFromUri ( getActivity(), uri );
                //压缩图片
                if(photoFile != null){
                    ImageUtils.compressImage(new File (imagePath), photoFile.getAbsolutePath());
                    uploadAvatar ( photoFile );
                }else {
                    ToastUtil.showToast ( getActivity(), "头像获取失败" );
                }
            }
        }
    }

    /**
     * This opens the gallery picker and prepares a new, empty target file. The result comes back
     * as MY_PICK_PHOTO.
     */
    public void pickPhoto() {
        // With storage not mounted, photoFile keeps its previous value and no picker starts.
        if (isSdCardAvailable()) {
            photoFile = new File(PathUtils.getPhotoDir ( getActivity() ), createImageFileName ());
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            //开启一个带有返回值的Activity
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, MY_PICK_PHOTO);
        } else {
            ToastUtil.showToast ( getActivity(), "存贮卡不可用");
        }
    }

    /**
     * 拍照方法
     * 1.首先创建图片文件
     * 2.隐式Intent自动激活android自带的拍照程序
     * 3.存储图片到目标文件中
     * 4.打开一个带返回值Activity
     * 5.启动调用Activity
     */
    public void takePhoto() {
        // The intent is built before the storage check but only started when storage is mounted.
        // Each call makes a new timestamped photoFile, replacing any earlier one.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isSdCardAvailable()) {
            photoFile = new File(PathUtils.getPhotoDir ( getActivity() ), createImageFileName ());
            imageUri = FileUriUtils.getFileUri ( App.getAppContext (), photoFile );
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, MY_TAKE_PHOTO);
        } else {
            ToastUtil.showToast ( getActivity(), "存贮卡不可用");
        }
    }

    /**
     * 判断SD卡是否可用
     */
    private boolean isSdCardAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount or missing external storage returns
        // false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 创建图片名称
     */
    public String createImageFileName() {
        // Names have second resolution, a 14-digit timestamp in the default time zone plus ".jpg",
        // 18 characters in all. Two calls within the same second return the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date) + ".jpg";
    }

    /**
     * Shows three options on promptDialog: cancel, take photo and pick from album. The take and
     * pick options first start their action, then dismiss the dialog. Cancel only dismisses.
     */
    private void showPhotoChoiceDialog(){
        String str_header[] = {"拍照", "从相册选择"};
        PromptOption promptOptionCancel = new PromptOption( "取消" , new PromptOptionListener() {
            @Override
            public void onClick(PromptOption option) {
                promptDialog.dismiss ();
            }
        });
        PromptOption promptOptionTake = new PromptOption( str_header[0] , new PromptOptionListener() {
            @Override
            public void onClick(PromptOption option) {
                takePhoto ();
                promptDialog.dismiss ();
            }
        });
        PromptOption promptOptionPick = new PromptOption( str_header[1] , new PromptOptionListener() {
            @Override
            public void onClick(PromptOption option) {
                pickPhoto ();
                promptDialog.dismiss ();
            }
        });

        // Only the cancel option gets a custom button color.
        promptOptionCancel.setButtonColor ( Color.parseColor ( "#0076ff" ) );
        promptDialog.showOptions ( "上传图片", true, promptOptionCancel, promptOptionTake, promptOptionPick );
    }

    /**
     * Closes the upload dialog, then stores the URL under USER_HEAD_KEY before any check, so an
     * empty value is saved too. It then reloads the avatar and headBitmap through Glide and
     * fetches a blurred copy for relativeLayoutBg.
     */
    public void updateHeadAvatar( String imageUrl ){
        if( promptDialog != null )promptDialog.dismiss ();
        SpUtils.putValue ( getActivity(), "USER_HEAD_KEY", imageUrl );
        boolean isSuccess = StringUtil.isNotEmpty ( imageUrl, true );
        if( isSuccess ){
            // The prefix is only added when isNotEmpty returns true. Otherwise the URL goes to
            // Glide and the blur step unchanged.
            if(imageUrl.indexOf("http") == -1){
                imageUrl = ApiClient.getBaseUrl().substring(0, ApiClient.getBaseUrl().length() - 1) + imageUrl;
            }
        }
        Glide.with( getActivity() )
                .load( imageUrl )
                .apply( glideOptions )
                .into( new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageViewAvatar.setImageDrawable ( resource );
                        headBitmap = ((BitmapDrawable)resource).getBitmap ();
                    }

                });

        // Same io-to-main pattern as refreshUserInfo, but with argument 20, and it sets
        // relativeLayoutBg's background instead of headBigBg.
        Observable.just ( imageUrl )
                .map( new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) {
                        return BlurUtils.downloadBitmap( s, 20 );
                    }
                })
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( bitmap -> {
                            // relativeLayoutBg is null-checked because the result arrives later,
                            // after the view field may no longer be set.
                            if( relativeLayoutBg != null )relativeLayoutBg.setBackground ( new BitmapDrawable ( getResources (), bitmap ) );
                        }, throwable -> {
                            throwable.printStackTrace ();
                            if( relativeLayoutBg != null )relativeLayoutBg.setBackgroundColor ( Color.parseColor ( "#B3AEA6" ) );
                        });
    }

    /**
     * 显示分享邀请好友
     */
    public void showShareInviteDialog(){
        // The stored invite code is cast to String. An empty code stops here with a toast asking
        // the user to log in again, and no dialog opens.
        inviteCode = ( String ) SpUtils.getValue ( getActivity(), "USER_INVITE_CODE", "" );
        boolean isSuccess = StringUtil.isNotEmpty ( inviteCode, true );
        if(!isSuccess){
            ToastUtil.showToast ( getActivity(), "用户的邀请码为空，请退出重新登录获取再分享！" );
            return;
        }
        // A dialog still on screen is dismissed, and the same instance is set up again, so a
        // second share dialog does not stack on the first.
        if( shareDialog != null && shareDialog.getShowsDialog () ){
            shareDialog.dismiss ();
        }
        if( shareDialog == null )
            shareDialog = new SmartDialog();
        shareDialog.a ( getActivity() )
                .a ( R.layout.view_share_invite )
                .b ( ScreenUtils.getScreenWidth( getActivity() ) )
                .c ( ScreenUtils.getScreenHeight( getActivity() ))
                .e ( Gravity.BOTTOM )//从底部飞出
                .b ( true )
                .a ( 0.5f )
                .d ( 0 )
                .a ( new c() {
                    @Override
                    public void a(View view, BaseSmartDialog baseSmartDialog) {
                        // Looks up the QR image view in the view passed to this callback, and all
                        // later lookups go through the same view.
                        final ImageView ivQrCode = view.findViewById ( R.id.iv_qrcode );
                        // QR generation runs on a plain new Thread, and only a non-null bitmap is
                        // posted to the UI thread. The content is the invite prefix plus
                        // inviteCode, and headBitmap is the third argument, null if no avatar has
                        // loaded yet.
                        new Thread ( new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = QrCodeUtils.createQrCode ( getActivity(), "https://share.example/invite/" +  inviteCode, headBitmap );
                                if( bitmap != null ){
                                    getActivity().runOnUiThread ( new Runnable() {
                                        @Override
                                        public void run() {
                                            ivQrCode.setImageBitmap ( bitmap );
                                        }
                                    } );
                                }
                            }
                        }).start ();
                        TextView textView = view.findViewById ( R.id.tv_sharedialog_cancel );
                        textView.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                baseSmartDialog.dismiss();
                            }
                        });
                        LinearLayout llImageBg = view.findViewById ( R.id.ll_image_bg );
                        LinearLayout llShareWx = view.findViewById ( R.id.ll_share_wx );
                        LinearLayout llShareWeibo = view.findViewById ( R.id.ll_share_weibo );
                        LinearLayout llShareQq = view.findViewById ( R.id.ll_share_qq );
                        LinearLayout llShareFriendCircle = view.findViewById ( R.id.ll_share_friend_circle );
                        LinearLayout llShareDownload = view.findViewById ( R.id.ll_share_download );
                        TextView tvCode = view.findViewById ( R.id.tv_code );
                        ObservableScrollView scrollView = view.findViewById ( R.id.sv_fast_share_news );
                        Button btn_copy = view.findViewById ( R.id.btn_copy );
                        // The same inviteCode shown here is what the copy button puts on the
                        // clipboard.
                        tvCode.setText ( inviteCode );

                        btn_copy.setOnClickListener ( new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                // The clipboard gets inviteCode as plain text with the label
                                // textInvite, then a toast confirms the copy.
                                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService( Context.CLIPBOARD_SERVICE );
                                ClipData myClip=ClipData.newPlainText("textInvite", inviteCode);
                                clipboardManager.setPrimaryClip(myClip);
                                ToastUtil.showToast ( getActivity(), "邀请码已复制到剪切板！" );
                            }
                        } );
                        //微信朋友圈
                        llShareFriendCircle.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                // Each share button runs the same steps: hide the copy button,
                                // remove the first child of llImageBg and set the invite
                                // background, capture scrollView, save the image to the gallery,
                                // share the file, recycle the bitmap and close the dialog. The
                                // dialog only closes when the capture returns a bitmap.
                                btn_copy.setVisibility ( View.GONE );
                                if ( llImageBg != null && llImageBg.getChildCount() > 0 ) {
                                    llImageBg.removeViewAt ( 0 );
                                    llImageBg.setBackgroundResource ( R.mipmap.icon_bg_share_invite );
                                }
                                // The layout changes above are made before this capture, so they
                                // are in the saved image.
                                Bitmap bitmap = ScreenshotUtil.capture(scrollView);
                                if ( bitmap != null) {
                                    File file = ImageUtils.saveImageToGallery ( getActivity(), bitmap );
                                    if ( file.exists () ) {
                                        WebActivity.shareImage ( file, getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE );
                                    }
                                    // The share call takes the saved file, so the bitmap is
                                    // recycled after it.
                                    bitmap.recycle();
                                    baseSmartDialog.dismiss();
                                }
                            }
                        });
                        //微博
                        llShareWeibo.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                btn_copy.setVisibility ( View.GONE );
                                if ( llImageBg != null && llImageBg.getChildCount() > 0 ) {
                                    llImageBg.removeViewAt ( 0 );
                                    llImageBg.setBackgroundResource ( R.mipmap.icon_bg_share_invite );
                                }
                                Bitmap bitmap = ScreenshotUtil.capture( scrollView );
                                if ( bitmap != null ) {
                                    File file = ImageUtils.saveImageToGallery( getActivity(), bitmap );
                                    if ( file.exists() ) {
                                        WebActivity.shareImage ( file, getActivity(), SHARE_MEDIA.SINA );
                                    }
                                    bitmap.recycle();
                                    baseSmartDialog.dismiss();
                                }
                            }
                        });
                        //QQ
                        llShareQq.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                btn_copy.setVisibility ( View.GONE );
                                if ( llImageBg != null && llImageBg.getChildCount() > 0 ) {
                                    llImageBg.removeViewAt ( 0 );
                                    llImageBg.setBackgroundResource ( R.mipmap.icon_bg_share_invite );
                                }
                                Bitmap bitmap = ScreenshotUtil.capture( scrollView );
                                if ( bitmap != null ) {
                                    File file = ImageUtils.saveImageToGallery( getActivity(), bitmap );
                                    if ( file.exists() ) {
                                        WebActivity.shareImage ( file, getActivity(), SHARE_MEDIA.QQ );
                                    }
                                    bitmap.recycle();
                                    baseSmartDialog.dismiss();
                                }
                            }
                        });
                        //微信好友
                        llShareWx.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                btn_copy.setVisibility ( View.GONE );
                                if ( llImageBg != null && llImageBg.getChildCount() > 0 ) {
                                    llImageBg.removeViewAt ( 0 );
                                    llImageBg.setBackgroundResource ( R.mipmap.icon_bg_share_invite );
                                }
                                Bitmap bitmap = ScreenshotUtil.capture( scrollView );
                                if ( bitmap != null ) {
                                    File file = ImageUtils.saveImageToGallery( getActivity(), bitmap);
                                    if ( file.exists() ) {
                                        WebActivity.shareImage ( file, getActivity(), SHARE_MEDIA.WEIXIN );
                                    }
                                    bitmap.recycle();
                                    baseSmartDialog.dismiss();
                                }
                            }
                        });
                        // Unlike the share buttons, download leaves llImageBg as it is, reports
                        // the saved path or a failure in a toast, and closes the dialog even when
                        // the capture returns null.
                        llShareDownload.setOnClickListener(new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                btn_copy.setVisibility ( View.GONE );
                                Bitmap bitmap = ScreenshotUtil.capture( scrollView );
                                if ( bitmap != null) {
                                    File file = ImageUtils.saveImageToGallery( getActivity(), bitmap);
                                    if ( file.exists() ) {
                                        ToastUtil.showToast( getActivity(), "下载成功，路径为" + file.getAbsolutePath());
                                    }  else {
                                        ToastUtil.showToast( getActivity(), "下载失败！");
                                    }
                                    bitmap.recycle();
                                }
                                baseSmartDialog.dismiss();
                            }
                        });
                    }
                })
                .c ();
    }

    /**
     * The message is ignored. This only closes promptDialog, which ends the upload spinner.
     */
    @Override
    public void dismissProgress( String message ) {
        if( promptDialog != null )promptDialog.dismiss ();

    }

    /**
     * A null or empty list returns early, so the old banners and the frame's visibility stay as
     * they were.
     */
    @Override
    public void updateCarousel(List<MyCarouseBean.CarouseBean> carousel) {
        if( carousel != null && carousel.size() > 0 ){
            if( carouselItems != null && carouselItems.size () > 0 )
                carouselItems.clear ();
            for( int i = 0 ; i < carousel.size() ; i++ ){
                MyCarouseBean.CarouseBean carouseBean = carousel.get(i);
                // getUrl is worked out on each call from the captured carouseBean. It adds the
                // trimmed base URL when the image path has no "http", the same rule as
                // refreshUserInfo.
                BannerItem bannerItem = new BannerItem () {
                    @Override
                    public String getUrl() {
                        return carouseBean.getImage ().indexOf ( "http" ) == -1 ?
                                ApiClient.getBaseUrl().substring(0, ApiClient.getBaseUrl().length() - 1) + carouseBean.getImage () : carouseBean.getImage ();
                    }
                };
                carouselItems.add ( bannerItem );
            }
            if( carouselItems.size () <= 0 )
                flViewPage.setVisibility ( View.GONE );
            else flViewPage.setVisibility ( View.VISIBLE );
            // Looping is turned on, and init runs again after every refill.
            viewPager_mine.setDotResource ( R.drawable.selector_mine_dot)
                    .setDatas ( carouselItems )
                    .setLooping ( true )
                    .init();
        }
    }

    @Override
    public void updateAwardInfo( TGInfoBean.DataBean tgInfoBean) {
        // Today's and total candy counts are set straight from the bean with no formatting.
        textViewTGToday.setText ( tgInfoBean.getCurrent () );
        textViewTGTotal.setText ( tgInfoBean.getSugar () );
        //格式化金额
        DecimalFormat decimalFormat = new DecimalFormat("#,###.#");
        String formatMoney = decimalFormat.format(tgInfoBean.getPrice ());
        textViewMineMoney.setText ( "¥ " + formatMoney );
        //最后一条为每日抽奖
        MineCommonBean itemTGAPP = (MineCommonBean) items.get(items.size() - 1);
        itemTGAPP.setShowAward ( tgInfoBean.isDraw () );
        adapter.setData( items.size() - 1, itemTGAPP);
    }

    @Override
    public void showToast(String message) {
        // Shows messages from the presenter as a toast on the host activity.
        ToastUtil.showToast ( getActivity(), message );
    }
}
