/*
 * Describes the widget SQLite database through the DatabaseSchema interface: its name, the fixed
 * version 26, a context, the table definitions and extra statements. getTables builds ten table
 * definitions afresh on each call, in a fixed order. Each definition comes from a private method
 * that names the table, adds typed columns, calls finish and appends the builder to the caller's
 * list. Five tables key rows by an autoincrement integer _id. table_weather has a plain _id
 * column, and the other four have no constrained column. The extra statements come from
 * TableRegistry, not from these builders.
 */
package com.pd.zeroweather.base;

import android.content.Context;

import com.pd.zeroweather.database.DatabaseSchema;
import com.pd.zeroweather.database.TableRegistry;
import com.pd.zeroweather.database.schema.ColumnConstraint;
import com.pd.zeroweather.database.schema.ColumnType;
import com.pd.zeroweather.database.schema.TableBuilder;

import java.util.ArrayList;
import java.util.List;

public class WidgetDbConfig implements DatabaseSchema {

	/**
	 * Held only so getContext can hand it back to the schema's user.
	 */
	private final Context context;

	public WidgetDbConfig(Context context) {
		this.context = context;
	}

	/**
	 * Temperatures are kept twice, in Fahrenheit and Celsius, as integer columns. date is INTEGER
	 * here but TEXT in table_forecast_weather, so values cannot be copied between the two tables
	 * unchanged.
	 */
	private void createWeatherTable(List tables) {
		TableBuilder builder = new TableBuilder("table_weather");
		builder.addColumn("_id", ColumnType.INTEGER);
		builder.addColumn("city", ColumnType.TEXT);
		builder.addColumn("condition", ColumnType.TEXT);
		builder.addColumn("date", ColumnType.INTEGER);
		builder.addColumn("tempHighF", ColumnType.INTEGER);
		builder.addColumn("tempLowF", ColumnType.INTEGER);
		builder.addColumn("tempHighC", ColumnType.INTEGER);
		builder.addColumn("tempLowC", ColumnType.INTEGER);
		builder.addColumn("icon", ColumnType.TEXT);
		builder.addColumn("humidity", ColumnType.TEXT);
		builder.addColumn("windDirection", ColumnType.TEXT);
		builder.addColumn("windMiles", ColumnType.TEXT);
		builder.addColumn("wind", ColumnType.TEXT);
		// finish is called before the builder joins the list in every creator method, so the list
		// only ever holds finished builders.
		builder.finish();
		tables.add(builder);
	}



	/**
	 * One row per observed condition with no key column. precipMM is REAL, so fractional
	 * millimetres survive, while every other numeric column is INTEGER.
	 */
	private void createCurrentConditionTable(List tables) {
		TableBuilder builder = new TableBuilder("table_current_condition");
		builder.addColumn("type", ColumnType.TEXT);
		builder.addColumn("query", ColumnType.TEXT);
		builder.addColumn("observation_time", ColumnType.TEXT);
		builder.addColumn("temp_C", ColumnType.INTEGER);
		builder.addColumn("temp_F", ColumnType.INTEGER);
		builder.addColumn("weatherCode", ColumnType.INTEGER);
		builder.addColumn("weatherIconUrl", ColumnType.TEXT);
		builder.addColumn("weatherDesc", ColumnType.TEXT);
		builder.addColumn("windspeedMiles", ColumnType.INTEGER);
		builder.addColumn("windspeedKmph", ColumnType.INTEGER);
		builder.addColumn("winddirDegree", ColumnType.INTEGER);
		builder.addColumn("winddir16Point", ColumnType.TEXT);
		builder.addColumn("precipMM", ColumnType.REAL);
		builder.addColumn("humidity", ColumnType.INTEGER);
		builder.addColumn("visibility", ColumnType.INTEGER);
		builder.addColumn("pressure", ColumnType.INTEGER);
		builder.addColumn("cloudcover", ColumnType.INTEGER);
		builder.addColumn("percentIlluminated", ColumnType.INTEGER);
		builder.addColumn("feelslike_f", ColumnType.INTEGER);
		builder.addColumn("feelslike_c", ColumnType.INTEGER);
		builder.finish();
		tables.add(builder);
	}

	/**
	 * All five time fields are TEXT, and temperatures are split into max and min in both Celsius
	 * and Fahrenheit.
	 */
	private void createForecastWeatherTable(List tables) {
		TableBuilder builder = new TableBuilder("table_forecast_weather");
		builder.addColumn("date", ColumnType.TEXT);
		builder.addColumn("sunrise", ColumnType.TEXT);
		builder.addColumn("sunset", ColumnType.TEXT);
		builder.addColumn("moonrise", ColumnType.TEXT);
		builder.addColumn("moonset", ColumnType.TEXT);
		builder.addColumn("maxtempC", ColumnType.INTEGER);
		builder.addColumn("maxtempF", ColumnType.INTEGER);
		builder.addColumn("mintempC", ColumnType.INTEGER);
		builder.addColumn("mintempF", ColumnType.INTEGER);
		builder.finish();
		tables.add(builder);
	}

	/**
	 * forecast_date is TEXT, the same type as date in table_forecast_weather, while time is
	 * INTEGER. The weather columns repeat those of table_current_condition from weatherCode to
	 * cloudcover.
	 */
	private void createHourlyTable(List tables) {
		TableBuilder builder = new TableBuilder("table_hourly");
		builder.addColumn("forecast_date", ColumnType.TEXT);
		builder.addColumn("time", ColumnType.INTEGER);
		builder.addColumn("tempC", ColumnType.INTEGER);
		builder.addColumn("tempF", ColumnType.INTEGER);
		builder.addColumn("weatherCode", ColumnType.INTEGER);
		builder.addColumn("weatherIconUrl", ColumnType.TEXT);
		builder.addColumn("weatherDesc", ColumnType.TEXT);
		builder.addColumn("windspeedMiles", ColumnType.INTEGER);
		builder.addColumn("windspeedKmph", ColumnType.INTEGER);
		builder.addColumn("winddirDegree", ColumnType.INTEGER);
		builder.addColumn("winddir16Point", ColumnType.TEXT);
		builder.addColumn("precipMM", ColumnType.REAL);
		builder.addColumn("humidity", ColumnType.INTEGER);
		builder.addColumn("visibility", ColumnType.INTEGER);
		builder.addColumn("pressure", ColumnType.INTEGER);
		builder.addColumn("cloudcover", ColumnType.INTEGER);
		builder.finish();
		tables.add(builder);
	}

	/**
	 * Four TEXT columns and no key, so identical rows can be stored more than once.
	 */
	private void createForecastSummaryTable(List tables) {
		TableBuilder builder = new TableBuilder("table_forecast_summary");
		builder.addColumn("icon", ColumnType.TEXT);
		builder.addColumn("title", ColumnType.TEXT);
		builder.addColumn("fcttext", ColumnType.TEXT);
		builder.addColumn("fcttext_metric", ColumnType.TEXT);
		builder.finish();
		tables.add(builder);
	}

	private void createCityDetailsTable(List tables) {
		TableBuilder builder = new TableBuilder("table_city_details");
		// The autoincrement key gives each city row a distinct _id that is not reused by later
		// inserts.
		builder.addConstrainedColumn("_id", ColumnType.INTEGER, ColumnConstraint.PRIMARY_KEY_AUTOINCREMENT);
		builder.addColumn("title", ColumnType.TEXT);
		builder.addColumn("country_name", ColumnType.TEXT);
		builder.addColumn("region", ColumnType.TEXT);
		builder.finish();
		tables.add(builder);
	}



	private void createForecastWidgetTable(List tables) {
		// table to store forecast wiidget theme info
		TableBuilder builder = new TableBuilder("table_forecast_widget");
		// Image and flag columns are INTEGER. active is also INTEGER, since the column types
		// offered here include no boolean.
		builder.addConstrainedColumn("_id", ColumnType.INTEGER, ColumnConstraint.PRIMARY_KEY_AUTOINCREMENT);
		builder.addColumn("name", ColumnType.TEXT);
		builder.addColumn("bg_bottom", ColumnType.INTEGER);
		builder.addColumn("preview", ColumnType.INTEGER);
		builder.addColumn("active", ColumnType.INTEGER);
		builder.finish();
		tables.add(builder);
	}

	/**
	 * The digit columns are named zero to nine as spelled here, fifth included. Queries must use
	 * exactly these names.
	 */
	private void createSmallClockWidgetTable(List tables) {
		// table to store smallclock widget theme info
		TableBuilder builder = new TableBuilder("table_small_clock_widget");
		builder.addConstrainedColumn("_id", ColumnType.INTEGER, ColumnConstraint.PRIMARY_KEY_AUTOINCREMENT);
		builder.addColumn("name", ColumnType.TEXT);
		builder.addColumn("bg_top", ColumnType.INTEGER);
		builder.addColumn("bg_bottom", ColumnType.INTEGER);
		builder.addColumn("preview", ColumnType.INTEGER);
		builder.addColumn("active", ColumnType.INTEGER);
		builder.addColumn("zero", ColumnType.INTEGER);
		builder.addColumn("one", ColumnType.INTEGER);
		builder.addColumn("two", ColumnType.INTEGER);
		builder.addColumn("three", ColumnType.INTEGER);
		builder.addColumn("four", ColumnType.INTEGER);
		builder.addColumn("fifth", ColumnType.INTEGER);
		builder.addColumn("six", ColumnType.INTEGER);
		builder.addColumn("seven", ColumnType.INTEGER);
		builder.addColumn("eight", ColumnType.INTEGER);
		builder.addColumn("nine", ColumnType.INTEGER);
		builder.finish();
		tables.add(builder);
	}

	/**
	 * Holds the same fields as table_small_clock_widget plus bg_clock, bg_center and layoutId.
	 */
	private void createPremiumClockWidgetTable(List tables) {
		// table to store premium clock widget theme info
		TableBuilder builder = new TableBuilder("table_premium_clock_widget");
		builder.addConstrainedColumn("_id", ColumnType.INTEGER, ColumnConstraint.PRIMARY_KEY_AUTOINCREMENT);
		builder.addColumn("name", ColumnType.TEXT);
		builder.addColumn("bg_clock", ColumnType.INTEGER);
		builder.addColumn("bg_top", ColumnType.INTEGER);
		builder.addColumn("bg_center", ColumnType.INTEGER);
		builder.addColumn("bg_bottom", ColumnType.INTEGER);
		builder.addColumn("preview", ColumnType.INTEGER);
		builder.addColumn("active", ColumnType.INTEGER);
		builder.addColumn("layoutId", ColumnType.INTEGER);
		builder.addColumn("zero", ColumnType.INTEGER);
		builder.addColumn("one", ColumnType.INTEGER);
		builder.addColumn("two", ColumnType.INTEGER);
		builder.addColumn("three", ColumnType.INTEGER);
		builder.addColumn("four", ColumnType.INTEGER);
		builder.addColumn("fifth", ColumnType.INTEGER);
		builder.addColumn("six", ColumnType.INTEGER);
		builder.addColumn("seven", ColumnType.INTEGER);
		builder.addColumn("eight", ColumnType.INTEGER);
		builder.addColumn("nine", ColumnType.INTEGER);
		builder.finish();
		tables.add(builder);
	}

	/**
	 * Carries the same image slots as table_premium_clock_widget, plus bg_date, but as TEXT rather
	 * than INTEGER. It also adds category and timestamp columns. The catagory_ names must be used
	 * exactly as spelled.
	 */
	private void createPremiumWidgetResourceTable(List tables) {
		// table to store premium widget theme resources
		TableBuilder builder = new TableBuilder("table_premium_widget_resource");
		builder.addConstrainedColumn("_id", ColumnType.INTEGER, ColumnConstraint.PRIMARY_KEY_AUTOINCREMENT);
		builder.addColumn("catagory_id", ColumnType.INTEGER);
		builder.addColumn("catagory_name", ColumnType.TEXT);
		builder.addColumn("theme_updated_timestamp", ColumnType.TEXT);
		builder.addColumn("theme_id", ColumnType.INTEGER);
		builder.addColumn("name", ColumnType.TEXT);
		builder.addColumn("bg_clock", ColumnType.TEXT);
		builder.addColumn("bg_date", ColumnType.TEXT);
		builder.addColumn("bg_top", ColumnType.TEXT);
		builder.addColumn("bg_center", ColumnType.TEXT);
		builder.addColumn("bg_bottom", ColumnType.TEXT);
		builder.addColumn("preview", ColumnType.TEXT);
		builder.addColumn("active", ColumnType.INTEGER);
		builder.addColumn("layoutId", ColumnType.INTEGER);
		builder.addColumn("zero", ColumnType.TEXT);
		builder.addColumn("one", ColumnType.TEXT);
		builder.addColumn("two", ColumnType.TEXT);
		builder.addColumn("three", ColumnType.TEXT);
		builder.addColumn("four", ColumnType.TEXT);
		builder.addColumn("fifth", ColumnType.TEXT);
		builder.addColumn("six", ColumnType.TEXT);
		builder.addColumn("seven", ColumnType.TEXT);
		builder.addColumn("eight", ColumnType.TEXT);
		builder.addColumn("nine", ColumnType.TEXT);
		builder.finish();
		tables.add(builder);
	}

	@Override
	public int getVersion() {
		// The same constant is returned on every call, so a table change alone does not alter the
		// reported version.
		return 26;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public String getName() {
		return "premium.widget.db";
	}

	@Override
	public List getTables() {
		// A new raw list is built on each call, so callers may modify it without affecting later
		// calls. Table order follows the call order below, and table_weather always comes first.
		ArrayList tables = new ArrayList();
		// create many tables
		createWeatherTable(tables);
		createForecastWidgetTable(tables);
		createPremiumClockWidgetTable(tables);
		createSmallClockWidgetTable(tables);
		createCurrentConditionTable(tables);
		createForecastWeatherTable(tables);
		createHourlyTable(tables);
		createForecastSummaryTable(tables);
		createPremiumWidgetResourceTable(tables);
		createCityDetailsTable(tables);
		return tables;

	}

	@Override
	public List getStatements() {
		// Delegates to a static registry, so every instance returns the same statements whatever
		// its context.
		return TableRegistry.getStatements();
	}

}
