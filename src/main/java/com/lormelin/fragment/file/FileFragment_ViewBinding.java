/*
 * Connects FileFragment's XRecyclerView field to the required view in the source layout. unbind
 * clears that field and may run only once, since a repeat call finds target null and throws.
 */
package com.lormelin.fragment.file;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class FileFragment_ViewBinding implements Unbinder {
  private FileFragment target;

  public FileFragment_ViewBinding(FileFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_fileList, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    FileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
