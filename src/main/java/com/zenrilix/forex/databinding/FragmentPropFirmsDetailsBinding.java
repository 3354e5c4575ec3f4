/*
 * Binds the prop firm details layout, a LinearLayout root with a header, name, image, rating,
 * description and further text views, to typed fields. Inflation and binding follow one path:
 * either inflate overload inflates the layout and gives the root to bind. bind looks up all ten
 * children by id in a fixed order. It then either passes them to the private constructor or throws
 * an error naming the first one that is absent.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

/**
 * Every field is final and is never null once bind returns, because the constructor is reached
 * only after all lookups succeed.
 */
public final class FragmentPropFirmsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView detailsHeader;

  @NonNull
  public final TextView posts;

  @NonNull
  public final TextView propFirmDescription;

  @NonNull
  public final ImageView propFirmImage;

  @NonNull
  public final TextView propFirmName;

  @NonNull
  public final TextView rating;

  /**
   * Looked up by the snake_case id rating_star, so the camelCase field name differs from the id
   * used in the layout.
   */
  @NonNull
  public final ImageView ratingStar;

  @NonNull
  public final TextView showMoreBtn;

  /**
   * Found by the id visit_site_button; as with ratingStar, the field name is a camelCase form of a
   * snake_case id.
   */
  @NonNull
  public final TextView visitSiteButton;

  /**
   * Private and called only from bind with views already found, so it does no checks and just
   * stores each argument in its field.
   */
  private FragmentPropFirmsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailsContainer, @NonNull TextView detailsHeader,
      @NonNull TextView posts, @NonNull TextView propFirmDescription,
      @NonNull ImageView propFirmImage, @NonNull TextView propFirmName, @NonNull TextView rating,
      @NonNull ImageView ratingStar, @NonNull TextView showMoreBtn,
      @NonNull TextView visitSiteButton) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.detailsHeader = detailsHeader;
    this.posts = posts;
    this.propFirmDescription = propFirmDescription;
    this.propFirmImage = propFirmImage;
    this.propFirmName = propFirmName;
    this.rating = rating;
    this.ratingStar = ratingStar;
    this.showMoreBtn = showMoreBtn;
    this.visitSiteButton = visitSiteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropFirmsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropFirmsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while attachToRoot stays false; the root is added to
    // the parent by hand only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_prop_firms_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropFirmsDetailsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, reporting its id.
    int id;
    // id tracks the lookup in progress, so if detailsContainer, detailsHeader and posts are found
    // but propFirmDescription is not, the error names propFirmDescription and no later view is
    // searched.
    missingId: {
      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsHeader;
      TextView detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.posts;
      TextView posts = ViewBindings.findChildViewById(rootView, id);
      if (posts == null) {
        break missingId;
      }

      id = R.id.propFirmDescription;
      TextView propFirmDescription = ViewBindings.findChildViewById(rootView, id);
      if (propFirmDescription == null) {
        break missingId;
      }

      id = R.id.propFirmImage;
      ImageView propFirmImage = ViewBindings.findChildViewById(rootView, id);
      if (propFirmImage == null) {
        break missingId;
      }

      id = R.id.propFirmName;
      TextView propFirmName = ViewBindings.findChildViewById(rootView, id);
      if (propFirmName == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // The layout's ids are used exactly as written, here rating_star, while the local variable
      // and field use ratingStar.
      id = R.id.rating_star;
      ImageView ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
        break missingId;
      }

      id = R.id.showMoreBtn;
      TextView showMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (showMoreBtn == null) {
        break missingId;
      }

      id = R.id.visit_site_button;
      TextView visitSiteButton = ViewBindings.findChildViewById(rootView, id);
      if (visitSiteButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with a ClassCastException
      // rather than the missing-view error.
      return new FragmentPropFirmsDetailsBinding((LinearLayout) rootView, detailsContainer,
          detailsHeader, posts, propFirmDescription, propFirmImage, propFirmName, rating, ratingStar,
          showMoreBtn, visitSiteButton);
    }
    // The numeric id is turned into its full resource name, so a failure on the last lookup shows
    // a name ending in id/visit_site_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
