/*
 * Subclasses supply getBinding, initView and initData, and onCreate calls them in that order. vm
 * fetches a ViewModel kept in the given owner's store.
 */
package com.obraren.tool.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

/**
 * A tool module's page on a view binding: shows the binding's root, then sets up the views and
 * loads the data.
 */
public abstract class AbstractActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    protected abstract VB getBinding(LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is set before the hooks run, so initView and initData can use it; it is null
        // before onCreate.
        binding = getBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    protected <T extends ViewModel> T vm(ViewModelStoreOwner owner, Class<T> modelClass) {
        // Returns the instance the owner already holds for this class, so callers that pass the
        // same owner share one instance.
        return new ViewModelProvider(owner).get(modelClass);
    }
}
