/*
 * Builds each row's view holder by reflection and binds items through an optional converter.
 * resolveViewHolder walks up from the converter's class through its superclasses.
 * findViewHolderClass takes the first generic type argument that is a RecyclerViewHolder, and
 * createViewHolder builds an instance of it. Any miss or failure gives a plain AbsDataListVH.
 * bindData lets the converter bind first and falls back to the holder's setData.
 */
package com.telrorex.health.app.base.adapter;

import android.view.View;

import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.net.result.AbsDataListVH;
import com.telrorex.health.net.uicallback.IViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class HolderBindingAdapter<T, R extends AbsDataListVH<T>> extends BaseListAdapter {
    /**
     * Supplies both the holder type, read from its class's type arguments, and the custom binding.
     * When it is null, both fallbacks apply.
     */
    IViewHolder<T, R> viewHolderConverter;

    /**
     * Without a converter, resolveViewHolder falls back to a plain AbsDataListVH.
     */
    public HolderBindingAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public HolderBindingAdapter(int layoutResId, List<T> data, IViewHolder<T, R> viewHolderConverter) {
        this(layoutResId, data);
        this.viewHolderConverter = viewHolderConverter;
    }

    @Override
    protected RecyclerViewHolder newViewHolder(View view) {
        return resolveViewHolder(view);
    }

    /**
     * Returns null after printing the error if the constructor is missing, not accessible, or
     * throws. The caller then uses the plain holder instead.
     */
    protected R createViewHolder(Class viewHolderClass, View view) {
        try {
            String modifierSet = Modifier.toString(viewHolderClass.getModifiers());
            // non-static inner classes take the enclosing adapter as first constructor argument
            if (viewHolderClass.getName().contains("$") && !modifierSet.contains("static")) {
                // An inner class needs the enclosing instance; the lookup takes the holder's declared
                // outer type, which this adapter's runtime class may extend.
                Constructor<R> constructor = viewHolderClass.getDeclaredConstructor(viewHolderClass.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(this, view);
            } else {
                // The holder must declare a constructor whose only parameter is a View.
                // setAccessible lets a private constructor be used too.
                Constructor<R> constructor = viewHolderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the generic superclass is examined, never implemented interfaces. For example, class C
     * extends Base<Item, MyHolder> returns MyHolder when MyHolder is a RecyclerViewHolder and Item
     * is not. An anonymous new IViewHolder<...>(){} has Object as its superclass, which is not
     * parameterized, so it yields null.
     */
    protected Class findViewHolderClass(Class superCls) {
        Type genSuperCls = superCls.getGenericSuperclass();
        if (genSuperCls instanceof ParameterizedType) {
            Type[] params = ((ParameterizedType) genSuperCls).getActualTypeArguments();
            for (Type param : params) {
                if (param instanceof Class && RecyclerViewHolder.class.isAssignableFrom((Class) param)) {
                    return (Class) param;
                }
            }
        }
        return null;
    }

    @Override
    protected void bindItem(RecyclerViewHolder helper, Object item) {
        bindData(((R) helper), ((T) item));
    }

    protected void bindData(R helper, T item) {
        // convert returning true means the converter has bound the row itself. If it returns
        // false, or there is no converter, the holder binds the item with setData.
        if (viewHolderConverter == null || !viewHolderConverter.convert(helper, item)) {
            helper.setData(item);
        }
    }

    protected R resolveViewHolder(View view) {
        Class<? extends IViewHolder> cls = viewHolderConverter == null ? null : viewHolderConverter.getClass();
        Class viewHolderClass = null;
        // The loop stops at the first class in the chain that yields a holder type. It also stops
        // when getSuperclass returns null, above Object.
        while (viewHolderClass == null && cls != null) {
            viewHolderClass = findViewHolderClass(cls);
            cls = (Class<? extends IViewHolder>) cls.getSuperclass();
        }
        R resultHolder = viewHolderClass == null ? null : createViewHolder(viewHolderClass, view);
        if (resultHolder == null) {
            resultHolder = (R) new AbsDataListVH<>(view);
        }
        return resultHolder;
    }
}
