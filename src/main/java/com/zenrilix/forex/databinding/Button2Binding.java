/*
 * Binds the button2 layout, a RelativeLayout root with one text view. bind reuses the root as
 * seeMoreOutlook and looks up only text, throwing with that id's name if it is absent.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class Button2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout seeMoreOutlook;

  @NonNull
  public final TextView text;

  private Button2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout seeMoreOutlook,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.seeMoreOutlook = seeMoreOutlook;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Button2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Button2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Only layout params come from parent here; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Button2Binding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another class fails with ClassCastException even when
    // text is present.
    RelativeLayout seeMoreOutlook = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new Button2Binding((RelativeLayout) rootView, seeMoreOutlook, text);
    }
    // Only the text lookup can fail, so the message always names the text id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
