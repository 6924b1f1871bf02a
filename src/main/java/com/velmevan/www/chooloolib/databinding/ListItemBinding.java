/*
 * Wraps the inflated list_item layout so callers reach its nine child views through typed fields
 * instead of repeated id lookups. The inflate overloads build the view tree and pass it to bind,
 * which resolves each id once, in a fixed order, and constructs the binding only if every lookup
 * succeeds. The first missing id aborts binding with an exception naming that id's resource, so a
 * mismatch between layout and class fails at bind time rather than on later field access.
 * Instances hold final references and never change after construction.
 */
package com.velmevan.www.chooloolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmevan.www.chooloolib.R;
import com.github.abdularis.civ.AvatarImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ListItemBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listItemCaption;

  @NonNull
  public final ImageView listItemCaptionImage;

  @NonNull
  public final TextView listItemHeader;

  @NonNull
  public final AvatarImageView listItemImage;

  @NonNull
  public final MaterialButton listItemLeftButton;

  @NonNull
  public final ConstraintLayout listItemMainConstraintLayout;

  @NonNull
  public final MaterialCardView listItemMainLayout;

  @NonNull
  public final MaterialButton listItemRightButton;

  @NonNull
  public final TextView listItemTitle;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView listItemCaption,
      @NonNull ImageView listItemCaptionImage, @NonNull TextView listItemHeader,
      @NonNull AvatarImageView listItemImage, @NonNull MaterialButton listItemLeftButton,
      @NonNull ConstraintLayout listItemMainConstraintLayout,
      @NonNull MaterialCardView listItemMainLayout, @NonNull MaterialButton listItemRightButton,
      @NonNull TextView listItemTitle) {
    this.rootView = rootView;
    this.listItemCaption = listItemCaption;
    this.listItemCaptionImage = listItemCaptionImage;
    this.listItemHeader = listItemHeader;
    this.listItemImage = listItemImage;
    this.listItemLeftButton = listItemLeftButton;
    this.listItemMainConstraintLayout = listItemMainConstraintLayout;
    this.listItemMainLayout = listItemMainLayout;
    this.listItemRightButton = listItemRightButton;
    this.listItemTitle = listItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_* attributes, so the caller
    // must set layout params before adding the view anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate would otherwise return
    // the parent instead of the new root; a non-null parent still supplies the root's layout
    // params. Attachment is then done by hand below.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    // Passing true with a null parent fails at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    // Each break leaves this labeled block early and falls through to the exception after it;
    // reaching the return means all nine lookups found a view.
    missingId: {
      id = R.id.list_item_caption;
      TextView listItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (listItemCaption == null) {
        break missingId;
      }

      id = R.id.list_item_caption_image;
      ImageView listItemCaptionImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemCaptionImage == null) {
        break missingId;
      }

      id = R.id.list_item_header;
      TextView listItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (listItemHeader == null) {
        break missingId;
      }

      id = R.id.list_item_image;
      AvatarImageView listItemImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemImage == null) {
        break missingId;
      }

      id = R.id.list_item_left_button;
      MaterialButton listItemLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemLeftButton == null) {
        break missingId;
      }

      id = R.id.list_item_main_constraint_layout;
      ConstraintLayout listItemMainConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (listItemMainConstraintLayout == null) {
        break missingId;
      }

      id = R.id.list_item_main_layout;
      MaterialCardView listItemMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (listItemMainLayout == null) {
        break missingId;
      }

      id = R.id.list_item_right_button;
      MaterialButton listItemRightButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemRightButton == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      TextView listItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, and only after all lookups have succeeded.
      return new ListItemBinding((ConstraintLayout) rootView, listItemCaption, listItemCaptionImage,
          listItemHeader, listItemImage, listItemLeftButton, listItemMainConstraintLayout,
          listItemMainLayout, listItemRightButton, listItemTitle);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its full
    // resource name; for example, if the lookup at list_item_header fails, the message names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
