/*
 * Binds the attention-subject list screen: a ConstraintLayout root containing an included title
 * section, a RecyclerView and a SmartRefreshLayout. The included title is wrapped in its own
 * nested ViewCommentTitleBinding rather than held as a raw view. inflate creates the root
 * detached, attaches it only on request, and passes it to bind. bind resolves the title, then the
 * list, then the refresh layout, and throws naming the first id that is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ActivityMyAttentionSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field names differ from the layout ids: commentList is found under rcvList and
   * refreshLayout under srl.
   */
  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewCommentTitleBinding includeTitle;

  /**
   * The constructor takes includeTitle before the other views, even though that field is declared
   * last; arguments are matched by position, not by field order.
   */
  private ActivityMyAttentionSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCommentTitleBinding includeTitle, @NonNull RecyclerView commentList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.commentList = commentList;
    this.refreshLayout = refreshLayout;
    this.includeTitle = includeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAttentionSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAttentionSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below when attachToParent is true, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_my_attention_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAttentionSubjectBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested binding is built from the included view before the list and refresh layout are
      // looked up.
      ViewCommentTitleBinding binding_includeTitle = ViewCommentTitleBinding.bind(includeTitle);

      id = com.privobex.duoduo.wallpaper.R.id.rcvList;
      RecyclerView commentList = (RecyclerView) rootView.findViewById(id);
      if (commentList == null) {
        break missingId;
      }

      // A missing refresh layout reports the srl resource name, not refreshLayout, because the
      // message comes from the id.
      id = com.privobex.duoduo.wallpaper.R.id.srl;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; otherwise it throws
      // ClassCastException.
      return new ActivityMyAttentionSubjectBinding((ConstraintLayout) rootView, binding_includeTitle,
          commentList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
