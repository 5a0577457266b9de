/*
 * The layout-to-binding map that the data-binding compiler writes into each app (DataBindingUtil
 * creates it): the layouts whose bindings the app inflates or includes.
 */
package androidx.databinding;

import android.view.View;

import com.crowvpn.app.R;
import com.github.kr328.clash.design.databinding.AdapterEditableTextListBindingImpl;
import com.github.kr328.clash.design.databinding.AdapterEditableTextMapBindingImpl;
import com.github.kr328.clash.design.databinding.CommonRecyclerListBindingImpl;
import com.github.kr328.clash.design.databinding.DesignProfilesBindingImpl;
import com.github.kr328.clash.design.databinding.DesignProxyBindingImpl;
import com.github.kr328.clash.design.databinding.DialogSearchBindingImpl;
import com.github.kr328.clash.design.databinding.DialogTextFieldBindingImpl;
import com.github.kr328.clash.design.databinding.PreferenceClickableBindingImpl;
import com.github.kr328.clash.design.databinding.PreferenceSwitchBindingImpl;
import com.github.kr328.clash.design.databinding.PreferenceTipsBindingImpl;

/**
 * Maps a layout resource id to the binding class that wraps an inflated view of that layout; every
 * other lookup in this mapper answers with null or zero.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The proxy-screen binding is built from the root view alone, without the component.
        if (layoutId == R.layout.design_proxy) {
            return new DesignProxyBindingImpl(view);
        }
        if (layoutId == R.layout.preference_switch) {
            // The switch row passes the same icon, divider, summary and title children as the
            // clickable row below, plus switch_view.
            return new PreferenceSwitchBindingImpl(component, view, view.findViewById(R.id.icon_view),
                    view.findViewById(R.id.preference_divider), view.findViewById(R.id.summary_view),
                    view.findViewById(R.id.switch_view), view.findViewById(R.id.title_view));
        }
        if (layoutId == R.layout.preference_clickable) {
            return new PreferenceClickableBindingImpl(component, view, view.findViewById(R.id.icon_view),
                    view.findViewById(R.id.preference_divider), view.findViewById(R.id.summary_view),
                    view.findViewById(R.id.title_view));
        }
        // The tips row has a single child, the tips text.
        if (layoutId == R.layout.preference_tips) {
            return new PreferenceTipsBindingImpl(component, view, view.findViewById(R.id.tips));
        }
        // The text-field dialog hands over both the field and its surrounding layout.
        if (layoutId == R.layout.dialog_text_field) {
            return new DialogTextFieldBindingImpl(component, view, view.findViewById(R.id.text_field),
                    view.findViewById(R.id.text_layout));
        }
        if (layoutId == R.layout.design_profiles) {
            return new DesignProfilesBindingImpl(view);
        }
        // The list row has a delete button and one text view, while the map row below splits the
        // text into key and value views.
        if (layoutId == R.layout.adapter_editable_text_list) {
            return new AdapterEditableTextListBindingImpl(component, view, view.findViewById(R.id.delete_view),
                    view.findViewById(R.id.text_view));
        }
        if (layoutId == R.layout.adapter_editable_text_map) {
            return new AdapterEditableTextMapBindingImpl(component, view, view.findViewById(R.id.delete_view),
                    view.findViewById(R.id.key_view), view.findViewById(R.id.value_view));
        }
        // The search dialog, like the proxy and profiles screens, is bound from its root view
        // only.
        if (layoutId == R.layout.dialog_search) {
            return new DialogSearchBindingImpl(view);
        }
        if (layoutId == R.layout.common_recycler_list) {
            // The recycler list gets the component and root but no child views.
            return new CommonRecyclerListBindingImpl(component, view);
        }
        // A layout id not listed above yields no binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A layout inflated as several root views gets no binding, whatever its id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0, so no layout is found by tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR id is turned into a name; each one gives null.
        return null;
    }
}
