/*
 * Binds the fragment_article layout, whose root is a ScrollView, to typed fields for its title,
 * summary, details, two body text views, image and two LinearLayout containers. The inflate
 * overloads create the view tree and pass it to bind. bind checks each required child in turn and
 * builds the binding only when all eight are present; otherwise it throws with the resource name
 * of the first one missing.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

/**
 * Holds view references only, keeps no other state and is created solely through bind.
 */
public final class FragmentArticleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout articleAd;

  @NonNull
  public final TextView articleBody1;

  @NonNull
  public final TextView articleBody2;

  @NonNull
  public final TextView articleDetails;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final LinearLayout articleLayout;

  @NonNull
  public final TextView articleSummary;

  @NonNull
  public final TextView articleTitle;

  private FragmentArticleBinding(@NonNull ScrollView rootView, @NonNull LinearLayout articleAd,
      @NonNull TextView articleBody1, @NonNull TextView articleBody2,
      @NonNull TextView articleDetails, @NonNull ImageView articleImage,
      @NonNull LinearLayout articleLayout, @NonNull TextView articleSummary,
      @NonNull TextView articleTitle) {
    this.rootView = rootView;
    this.articleAd = articleAd;
    this.articleBody1 = articleBody1;
    this.articleBody2 = articleBody2;
    this.articleDetails = articleDetails;
    this.articleImage = articleImage;
    this.articleLayout = articleLayout;
    this.articleSummary = articleSummary;
    this.articleTitle = articleTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind cast from its argument; the layout's other views sit inside
    // it.
    return rootView;
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked, is a plain addView on parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentArticleBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order fixes which id is reported if several are missing.
      id = R.id.article_ad;
      LinearLayout articleAd = ViewBindings.findChildViewById(rootView, id);
      if (articleAd == null) {
        break missingId;
      }

      id = R.id.article_body1;
      TextView articleBody1 = ViewBindings.findChildViewById(rootView, id);
      if (articleBody1 == null) {
        break missingId;
      }

      id = R.id.article_body2;
      TextView articleBody2 = ViewBindings.findChildViewById(rootView, id);
      if (articleBody2 == null) {
        break missingId;
      }

      id = R.id.article_details;
      TextView articleDetails = ViewBindings.findChildViewById(rootView, id);
      if (articleDetails == null) {
        break missingId;
      }

      id = R.id.article_image;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.article_layout;
      LinearLayout articleLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLayout == null) {
        break missingId;
      }

      id = R.id.article_summary;
      TextView articleSummary = ViewBindings.findChildViewById(rootView, id);
      if (articleSummary == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new FragmentArticleBinding((ScrollView) rootView, articleAd, articleBody1,
          articleBody2, articleDetails, articleImage, articleLayout, articleSummary, articleTitle);
    }
    // For instance, with article_image absent but the four views before it found, id holds
    // R.id.article_image and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
