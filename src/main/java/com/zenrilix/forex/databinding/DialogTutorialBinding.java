/*
 * Collects the eight child views of R.layout.dialog_tutorial under its RelativeLayout root: a
 * ScrollView content area, title and text labels, an ImageView, a LinearLayout named imageLayout,
 * a separator View, a CheckBox and an OK Button. Callers inflate the layout or pass an existing
 * root to bind. bind resolves the children in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. The instance is built only after every lookup has
 * succeeded, so each field is non-null and never changes afterwards.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class DialogTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final Button dialogButtonOK;

  /**
   * The binding stores no checked state; callers read it from this reference when needed.
   */
  @NonNull
  public final CheckBox dontShowAgain;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private DialogTutorialBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView content,
      @NonNull Button dialogButtonOK, @NonNull CheckBox dontShowAgain, @NonNull ImageView image,
      @NonNull LinearLayout imageLayout, @NonNull View separator, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.dialogButtonOK = dialogButtonOK;
    this.dontShowAgain = dontShowAgain;
    this.image = image;
    this.imageLayout = imageLayout;
    this.separator = separator;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching waits for the addView below, so it happens
    // just when asked, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutorialBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialogButtonOK;
      Button dialogButtonOK = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonOK == null) {
        break missingId;
      }

      id = R.id.dontShowAgain;
      CheckBox dontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (dontShowAgain == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is typed as plain View, so any view class under that id is accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new DialogTutorialBinding((RelativeLayout) rootView, content, dialogButtonOK,
          dontShowAgain, image, imageLayout, separator, text, title);
    }
    // At this point id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
