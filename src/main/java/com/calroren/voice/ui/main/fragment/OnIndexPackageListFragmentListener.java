/*
 * Callback a host implements to receive a clicked list item's PackageEntity.
 */
package com.calroren.voice.ui.main.fragment;

import com.calroren.voice.data.PackageEntity;

public interface OnIndexPackageListFragmentListener {

    void OnPackageItemClicked(PackageEntity physician);

}
