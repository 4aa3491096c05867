/*
 * Builds the user profile widget that matches the requested page type.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.proguard.profile.UserFavoriteVideoWidget;
import com.bytedance.sdk.dp.proguard.profile.UserFocusWidget;
import com.bytedance.sdk.dp.proguard.profile.UserHomeWidget;

public class UserProfilePageFactory implements WidgetFactory<DPWidgetUserProfileParam> {

    @Override
    public IDPWidget createWidget(@NonNull DPWidgetUserProfileParam param) {
        // Each supported type creates its widget and initializes it with the param and null before
        // returning it. A null page type makes this enum switch throw NullPointerException.
        switch (param.mPageType) {
            case USER_HOME_PAGE:
                UserHomeWidget homePage = new UserHomeWidget();
                homePage.init(param, null);
                return homePage;

            case USER_FAVORITE_VIDEO_PAGE:
                UserFavoriteVideoWidget favorite = new UserFavoriteVideoWidget();
                favorite.init(param, null);
                return favorite;

            case USER_FOCUS_PAGE:
                UserFocusWidget focusPage = new UserFocusWidget();
                focusPage.init(param, null);
                return focusPage;
        }

        // Reached only for a page type that none of the three cases handles.
        throw new IllegalArgumentException("not valid page type");
    }

}
