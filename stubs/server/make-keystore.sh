#!/bin/bash
# 生成替身服务器的证书库 stubserver.jks 和只含其证书的信任库 stubserver-trust.jks（口令都是 stubserver）。
# 证书的 SAN 列出 hosts 里的每个主机名。用法：make-keystore.sh [输出目录，默认 target]
set -e
dir=$(cd "$(dirname "$0")" && pwd)
out=${1:-$dir/../../target}
san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' "$dir/hosts")ip:127.0.0.1
mkdir -p "$out"
rm -f "$out/stubserver.jks" "$out/stubserver-trust.jks" "$out/stubserver.crt"
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stubserver" \
	-ext "SAN=$san" -keystore "$out/stubserver.jks" -storetype JKS -storepass stubserver -keypass stubserver
keytool -exportcert -rfc -alias stubserver -keystore "$out/stubserver.jks" -storepass stubserver -file "$out/stubserver.crt"
keytool -importcert -noprompt -alias stubserver -file "$out/stubserver.crt" \
	-keystore "$out/stubserver-trust.jks" -storetype JKS -storepass stubserver
