#!/bin/sh
# Hotel emulator stand-in: its local MariaDB, with stubs/habbo.sql loaded.
set -e
[ -x /usr/sbin/mariadbd ] || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server; }
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS habbo; CREATE USER IF NOT EXISTS 'habbo'@'localhost' IDENTIFIED BY 'habbo'; GRANT ALL ON habbo.* TO 'habbo'@'localhost';"
mariadb habbo < "$(dirname "$0")/habbo.sql"
