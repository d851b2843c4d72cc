#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class paths, and has Debian's aapt2 make
# R, the resource APK and the merged manifest that Robolectric reads (see src/test/resources/com/android/tools).
set -euo pipefail
T=${1:-target}; C=$T/aapt/compiled; FW=/usr/share/android-framework-res/framework-res.apk; APP=com.galtaren.jjmfhtc
rm -rf $T/aar $T/aapt $T/generated-sources/r
mkdir -p $T/aar $C $T/generated-sources/r $T/classes $T/test-classes
libs=(); pkgs=(); extra=$T/aapt/extra.xml; : > $extra
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  unzip -qo "$f" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null; done
  pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' $d/AndroidManifest.xml)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    aapt2 compile --dir $d/res -o $C/$n.zip
    libs+=(-R $C/$n.zip)
    [ "$pkg" = androidx.cardview ] || pkgs+=("$pkg")
  fi
  # the library manifest's permissions and application children, names resolved against its package
  perl -0777 -ne '
    s/<!--.*?-->//gs; s/\s+tools:\w+="[^"]*"//g; s/\$\{applicationId\}/'$APP'/g; s/android:name="\./android:name="'$pkg'./g;
    print "$1\n" while /(<uses-permission\b.*?\/>)/gs;
    print "APP:$1\n" if /<application\b[^>]*?(?<!\/)>(.*)<\/application>/s;' $d/AndroidManifest.xml >> $extra
done
for f in $T/test-aars/*.aar; do unzip -p "$f" classes.jar > $T/aapt/t.jar && unzip -qo $T/aapt/t.jar -d $T/test-classes -x 'META-INF/*' 2>/dev/null; done
perl -0777 -e '
  my $m = do { local $/; open my $h, "<", "src/main/AndroidManifest.xml" or die; <$h> };
  my $x = do { local $/; open my $h, "<", $ARGV[0] or die; <$h> };
  my ($apps, $perms) = ("", "");
  for (split /\n(?=<|APP:)/, $x) { if (s/^APP://) { $apps .= $_ } else { $perms .= "$_\n" unless index($m, $_) >= 0 } }
  $m =~ s/(\s*<application)/\n$perms$1/; $m =~ s/(<\/application>)/$apps\n$1/;
  print $m;' $extra > $T/aapt/AndroidManifest.xml
# cardview's committed ids (src/main/java/androidx/cardview/R.java) keep their values
awk -v P=$APP '/static final class/ {t=$5} /static final int [A-Za-z_]+ = [0-9]+;/ && t!="styleable" {n=$5; if (t=="style") gsub("_",".",n); sub(";","",$7); printf "%s:%s/%s = 0x%08x\n", P, t, n, $7}' \
  src/main/java/androidx/cardview/R.java > $T/aapt/stable-ids.txt
aapt2 compile --dir src/main/res -o $C/app.zip
aapt2 link -I $FW --manifest $T/aapt/AndroidManifest.xml "${libs[@]}" -R $C/app.zip --auto-add-overlay \
  --stable-ids $T/aapt/stable-ids.txt --java $T/generated-sources/r --custom-package $APP \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o $T/aapt/resources.apk
