// Stand-in for one of Fetch's database migrations (com.tonyodev.fetch2.database.migration.MigrationThreeToFour).
package com.tonyodev.fetch2.database.migration;

public class MigrationThreeToFour extends Migration {
}
