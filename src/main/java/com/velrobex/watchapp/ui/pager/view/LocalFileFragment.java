/*
 * Adds nothing to MTBaseFragment; subclasses use its layout inflation and binding.
 */
package com.velrobex.watchapp.ui.pager.view;

public abstract class LocalFileFragment extends MTBaseFragment {
}
