/*
 * Declares marker types for presenters and one wide view interface whose callbacks all default to
 * doing nothing. Any screen or page can implement it by overriding only what it needs. The entity
 * types in the signatures tie the contract to the app's login, award, message and team data.
 */
package com.privimex.sweetsdaily.base;

import com.privimex.sweetsdaily.entity.award.MyCarouseBean;
import com.privimex.sweetsdaily.entity.award.PersionRelationBean;
import com.privimex.sweetsdaily.entity.award.TGInfoBean;
import com.privimex.sweetsdaily.entity.award.TokenInfoBean;
import com.privimex.sweetsdaily.entity.setting.CommentMessageBean;

import java.util.List;

/**
 * MVP contract shared by all screens. The view callbacks are optional: a screen overrides those
 * its presenter calls, the others do nothing.
 */
public interface BaseContract {

    /**
     * An empty marker: BaseActivity stores any presenter under this type, and BaseFragment bounds
     * its presenter type by it.
     */
    interface Presenter {
    }

    /**
     * Also empty; BasePresenter implements it, which makes every BasePresenter a Presenter.
     */
    interface BasePresenter extends Presenter {
    }

    interface BaseView {

        default void onCodeSent(String message) {
        }

        default void onError(String message) {
        }

        default void onBindSuccess(String message) {
        }

        default void onFailure(String message) {
        }

        default void onTokenReceived(TokenInfoBean infoBean) {
        }

        default void onLoginSuccess(TokenInfoBean infoBean) {
        }

        default void showWechatLoginError(String msg) {
        }

        default void showError(String msg) {
        }

        default void showMessage(String msg) {
        }

        default void showToast(String msg) {
        }

        default void dismissProgress(String message) {
        }

        default void updateCarousel(List<MyCarouseBean.CarouseBean> carousel) {
        }

        default void updateAwardInfo(TGInfoBean.DataBean data) {
        }

        default void showMessages(List<CommentMessageBean.MessageBean> messages) {
        }

        default void showTeamInfo(PersionRelationBean bean) {
        }

        default void onInviteSuccess(String code) {
        }
    }

    /**
     * A view that lives as long as its screen.
     */
    interface LifecycleView extends BaseView {
    }
}
