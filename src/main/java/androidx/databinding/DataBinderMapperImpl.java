package androidx.databinding;

import android.view.View;

/**
 * The mapper DataBindingUtil asks for every layout's binding. This app is the only module with
 * binding layouts, so it hands each request to the app's own mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private final DataBinderMapper appMapper = new com.raldarix.suave.DataBinderMapperImpl();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return appMapper.getDataBinder(bindingComponent, view, layoutId);
    }
}
