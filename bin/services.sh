#!/usr/bin/env bash
# Installs (from Debian's packages, when missing) and starts the services the program needs on loopback:
# MariaDB (127.0.0.1:3306, lower_case_table_names=1), memcached (127.0.0.1:11211) and LibreOffice headless
# (127.0.0.1:6100, for OpenOfficeUtils). Creates the database and user from jdbc.properties and loads the
# schema and seed rows. Runs as root with no input; safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."
prop() { grep -E "^$1=" src/main/resources/jdbc.properties | head -1 | cut -d= -f2-; }
DB=$(prop jdbc.database); DBUSER=$(prop jdbc.username); DBPASS=$(prop jdbc.password)

need=()
command -v mariadbd >/dev/null 2>&1 || [ -x /usr/sbin/mariadbd ] || need+=(mariadb-server mariadb-client)
command -v memcached >/dev/null 2>&1 || need+=(memcached)
# LibreOffice's text, spreadsheet and presentation parts, and a Chinese font for converted documents
for p in libreoffice-writer-nogui libreoffice-calc-nogui libreoffice-impress-nogui fonts-wqy-zenhei; do
  dpkg-query -W -f='${Status}' "$p" 2>/dev/null | grep -q "ok installed" || need+=("$p")
done
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends "${need[@]}"
fi

# MariaDB
if ! mariadb-admin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (nohup /usr/sbin/mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 --lower-case-table-names=1 \
     --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci > /tmp/mariadb.log 2>&1 &)
  for i in $(seq 1 150); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 0.2; done
fi
if [ "$(mariadb -N -e 'select @@lower_case_table_names' 2>/dev/null)" != "1" ]; then
  # lower_case_table_names can only be set on an empty data directory
  mariadb-admin shutdown 2>/dev/null || pkill -x mariadbd || true
  for i in $(seq 1 50); do pgrep -x mariadbd >/dev/null || break; sleep 0.2; done
  rm -rf /var/lib/mysql/* && mariadb-install-db --user=mysql --lower-case-table-names=1 >/dev/null
  (nohup /usr/sbin/mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 --lower-case-table-names=1 \
     --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci > /tmp/mariadb.log 2>&1 &)
  for i in $(seq 1 150); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 0.2; done
fi
mariadb -e "DROP DATABASE IF EXISTS $DB; CREATE DATABASE $DB CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
 CREATE USER IF NOT EXISTS '$DBUSER'@'127.0.0.1' IDENTIFIED BY '$DBPASS'; CREATE USER IF NOT EXISTS '$DBUSER'@'localhost' IDENTIFIED BY '$DBPASS';
 GRANT ALL PRIVILEGES ON $DB.* TO '$DBUSER'@'127.0.0.1'; GRANT ALL PRIVILEGES ON $DB.* TO '$DBUSER'@'localhost'; FLUSH PRIVILEGES;"
mariadb "$DB" < src/main/resources/db/schema.sql
mariadb "$DB" < src/main/resources/db/data.sql

# memcached
if ! (printf 'version\r\n' | timeout 2 bash -c 'exec 3<>/dev/tcp/127.0.0.1/11211; cat >&3; head -1 <&3' 2>/dev/null | grep -q VERSION); then
  memcached -d -u memcache -l 127.0.0.1 -p 11211 -m 64 -c 1024 -P /tmp/memcached.pid
  for i in $(seq 1 50); do
    printf 'version\r\n' | timeout 2 bash -c 'exec 3<>/dev/tcp/127.0.0.1/11211; cat >&3; head -1 <&3' 2>/dev/null | grep -q VERSION && break; sleep 0.2
  done
else
  printf 'flush_all\r\n' | timeout 2 bash -c 'exec 3<>/dev/tcp/127.0.0.1/11211; cat >&3; head -1 <&3' >/dev/null 2>&1 || true
fi

# LibreOffice headless on 127.0.0.1:6100
if ! timeout 1 bash -c 'exec 3<>/dev/tcp/127.0.0.1/6100' 2>/dev/null; then
  (nohup soffice --headless --invisible --nologo --norestore --nofirststartwizard \
     "--accept=socket,host=127.0.0.1,port=6100;urp;" > /tmp/soffice.log 2>&1 &)
  for i in $(seq 1 300); do timeout 1 bash -c 'exec 3<>/dev/tcp/127.0.0.1/6100' 2>/dev/null && break; sleep 0.2; done
fi
echo "services: MariaDB, memcached and LibreOffice are up"
