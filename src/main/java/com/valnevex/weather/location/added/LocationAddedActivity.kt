/*
 * Shows the user's saved locations in a vertical list and lets them add a city, remove one, or
 * switch the list into edit mode. Each time the screen resumes, it asks the presenter to load the
 * locations again, and the presenter answers through showLocations or clearLocations. Removing a
 * location rewrites the stored id list, reloads the list and posts a CityWeatherEvent so that
 * listeners elsewhere learn the set of cities changed. Adding a city opens LocationPickActivity
 * unless five ids are already stored.
 */
package com.valnevex.weather.location.added

import app.core.mvp.ui.base.BaseActivity
import app.core.mvp.ui.base.BasePresenter
import app.home.event.CityWeatherEvent
import app.weather.feature.location.adapter.LocationAdapter
import app.weather.feature.location.adapter.LocationAddedListener
import app.weather.feature.location.added.LocationAddedPresenter
import app.weather.feature.location.added.LocationAddedView
import app.weather.feature.storage.LocationStore

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.sys.dove.R
import com.valnevex.weather.location.LocationPickActivity
import com.valnevex.weather.location.model.LocationPicked

import es.dmoral.toasty.Toasty

import org.greenrobot.eventbus.EventBus

class LocationAddedActivity : BaseActivity(),LocationAddedView,View.OnClickListener,
    LocationAddedListener {
    /**
     * The presenter is built with this activity as its view and is handed to BaseActivity through
     * providePresenter.
     */
    private val locationAddedPresenter=LocationAddedPresenter(this)
    private lateinit var rcvLocations: RecyclerView
    /**
     * This stays null until the first showLocations call. After that the same adapter is reused by
     * replacing its data.
     */
    private var locationAdapter:LocationAdapter?=null
    private lateinit var ivBack:ImageView
    private lateinit var llAddCity:LinearLayout
    private lateinit var tvEdit:TextView

    override fun getLayoutId(): Int = R.layout.activity_location_added_layout

    override fun providePresenter(): BasePresenter = locationAddedPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBarHelper().setStatusBarColor(Color.parseColor("#FFFFFF"),true)
        ivBack=findViewById(R.id.iv_added_back)
        llAddCity=findViewById(R.id.ll_add_city)
        rcvLocations=findViewById(R.id.rcv_added)
        tvEdit=findViewById(R.id.tv_edit)
        ivBack.setOnClickListener(this)
        llAddCity.setOnClickListener(this)
        tvEdit.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here means a city picked in LocationPickActivity shows up when the user
        // returns to this screen.
        locationAddedPresenter.loadLocations()
    }

    /**
     * The adapter calls this through LocationAddedListener. An id that is not stored is ignored,
     * but the list is still saved, reloaded and the event is still posted.
     */
    override fun removeLocation(locationId:Long){
        val oldIds=LocationStore.getLocationIds()
        if ( oldIds.contains(locationId)){
            oldIds.remove(locationId)
        }
        LocationStore.saveLocationIds(oldIds)
        locationAddedPresenter.loadLocations()
        EventBus.getDefault().post(CityWeatherEvent("city_change","city_change"))
    }

    override fun clearLocations() {
        locationAdapter?.data?.clear()
        locationAdapter?.notifyDataSetChanged()
    }
    override fun showLocations(pickedLocation: List<LocationPicked>) {
        // The first call sets up the layout manager and creates the adapter with edit mode off.
        // Later calls swap the contents in place, so the adapter keeps its current edit mode.
        if (locationAdapter==null){
            val linearLayoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
            rcvLocations.layoutManager=linearLayoutManager
            locationAdapter=LocationAdapter(pickedLocation,false,this)
            rcvLocations.adapter=locationAdapter
        }else{
            locationAdapter?.data?.clear()
            locationAdapter?.data?.addAll(pickedLocation)
            locationAdapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        val id=v?.id
        if (id==R.id.iv_added_back){
            finish()
        }else if (id==R.id.ll_add_city){
            // Five stored ids is the limit. At that count a warning toast is shown and the picker
            // is not opened.
            if (LocationStore.getLocationIds().size==5){
                val warnString=resources.getString(R.string.location_tip_more_5)
                Toasty.custom(
                    this,
                    warnString,
                    AppCompatResources.getDrawable(this,
                        R.drawable.ic_info_outline_white_24dp
                    ),
                    ContextCompat.getColor(this,
                        R.color.infoColor
                    ),
                    ContextCompat.getColor(this,
                        R.color.defaultTextColor
                    ),
                    Toast.LENGTH_SHORT,
                    true,
                    true
                ).show()
                return
            }
            startActivity(Intent(this,LocationPickActivity::class.java))
        }else if (id==R.id.tv_edit){
            // The mode is read from the label text. If it says edit, the tap turns edit mode on
            // and the label becomes done. Otherwise edit mode turns off. Either way every row is
            // redrawn.
            if (tvEdit.text.toString()==resources.getString(R.string.edit)){
                tvEdit.text=resources.getString(R.string.done)
                locationAdapter?.isEditMode=true
                locationAdapter?.notifyDataSetChanged()
            }else{
                tvEdit.text=resources.getString(R.string.edit)
                locationAdapter?.isEditMode=false
                locationAdapter?.notifyDataSetChanged()
            }
        }
    }
}
